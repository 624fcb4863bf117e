/*
 * Inflates a single-gift banner and keeps its user name text and gift image, while the gift count
 * text and its background layout are handed in through styleGiftNum. The fields are public, so
 * callers fill and read them directly.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.UiUtils;
import com.fenmenix.myvideo.widget.MagicTextView;

public class SmallGiftAnimView extends RelativeLayout {

    public TextView userNameText;
    public MagicTextView tv_gift_black_gift_num;
    public ImageView giftImage,giftIconView;
    public View giftBlackLayout;
    public RelativeLayout blackLayout;
    public String giftId, userId;

    public SmallGiftAnimView(Context context) {
        super(context);
        init(context);
    }

    public SmallGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmallGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.widget_gift_black_anim, this);
        giftBlackLayout = UiUtils.findView(this,R.id.rl_gift_black_layout);
        userNameText = (TextView) UiUtils.findView(this,R.id.tv_gift_black_user);
        giftImage = (ImageView) UiUtils.findView(this,R.id.iv_gift_black_gift);
    }

    /**
     * Stores the given views, which may come from outside this view's layout, and gives the count
     * text inner and outer shadows and a stroke. Until this runs, tv_gift_black_gift_num and
     * blackLayout stay null.
     */
    public void styleGiftNum(MagicTextView giftNum,RelativeLayout blackLayout){
        this.tv_gift_black_gift_num = giftNum;
        this.blackLayout = blackLayout;
        tv_gift_black_gift_num.addInnerShadow( 0.0f, -1.0f, 0.0f, 0xffffffff);
        tv_gift_black_gift_num.addOuterShadow( 0.0f, -1F, 0.0F, 0xff000000);
        tv_gift_black_gift_num.setStroke(4.0f,0xffff0000);

        // 小于720做特殊适配
        if (UiUtils.getScreenWidth(getContext()) < 720) {
            // Adds 10 dp of top and 5 dp of right padding on screens whose getScreenWidth is below
            // 720.
            tv_gift_black_gift_num.setPadding(0, UiUtils.dpToPx(getContext(), 10.0F), UiUtils.dpToPx(getContext(), 5.0F), 0);
        }
    }
}
