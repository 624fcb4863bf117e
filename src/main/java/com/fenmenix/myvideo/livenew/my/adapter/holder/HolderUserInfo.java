/*
 * Fills a RecyclerView header row with another user's profile: avatar and background image, name,
 * levels, ID, gender icon, signature, follow and fan counts, and three formatted totals. The
 * constructor binds the views and reads two dimension resources that adjustLayout uses to pull the
 * middle white card up over the header. bindData stores the profile so that onClick can read its
 * id. setClickListeners must be called separately before the follow and fan views react to taps,
 * and taps do nothing until a non-null profile has been bound.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.livenew.medal.LevelView;
import com.fenmenix.myvideo.livenew.my.AttentionActivity;
import com.fenmenix.myvideo.page.personal.FansActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

public class HolderUserInfo extends RecyclerView.ViewHolder implements View.OnClickListener
{

    /**
     * ButterKnife fills these view fields in the constructor; they stay null until then.
     */
    @BindView(R.id.iv_friendcircle_pic)
    ImageView iv_headbg;
    @BindView(R.id.iv_headimg)
    ImageView iv_headview;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.lv_level)
    LevelView levelView;
    @BindView(R.id.tv_uid)
    TextView tv_uid;

    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_attentionnum)
    TextView tv_attentionnum;
    @BindView(R.id.tv_fansnum)
    TextView tv_fansnum;
    @BindView(R.id.tv_sendnum)
    TextView tv_sendNum;
    @BindView(R.id.tv_receivesnum)
    TextView tv_receiveNum;
    @BindView(R.id.tv_berriesnum)
    TextView tv_berriesNum;
    @BindView(R.id.tv_fans_reddot)
    TextView tv_fans_reddot;
    @BindView(R.id.tv_attention_title)
    TextView tv_attention_title;
    @BindView(R.id.tv_fans_title)
    TextView tv_fans_title;
    @BindView(R.id.rl_middle_whitecontainer)
    RelativeLayout rl_middle_whitecontainer;

    /**
     * Supplies resources for layout sizes and is the context used to start the list activities
     * from clicks.
     */
    Activity activity;
    /**
     * Set only when bindData gets a non-null profile; onClick ignores taps while it is null.
     */
    private OtherUserInfo userInfo;

    /**
     * Pixel sizes read once in the constructor; extraOffset is added to both, so the card overlaps
     * further and its bottom padding grows by the same amount.
     */
    private int marginTop = 0;
    private int paddingBottom = 0;
    private int extraOffset = 10;

    public HolderUserInfo(View itemView, Activity activity)
    {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
        marginTop = activity.getResources().getDimensionPixelSize(R.dimen.friend_userinfo_margintop);
        paddingBottom = activity.getResources().getDimensionPixelSize(R.dimen.friend_userinfo_paddingbottomer);
    }

    /**
     * With a null profile, the previous texts, images and stored profile are kept, but the layout
     * is still adjusted.
     */
    public void bindData(OtherUserInfo userInfo, Context context)
    {
        if (userInfo != null)
        {
            this.userInfo = userInfo;
            // Both URLs come from the same pic value: the small one feeds the avatar and the big
            // one feeds the background.
            String smallHeadView = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.SMALL);
            String bigHeadView = ImageUrls.buildImageUrl(userInfo.pic, ImageUrls.ImageSize.BIG);
            // 头像
            ImageLoader.init(context).displayBitmapCropped(smallHeadView, iv_headview, R.mipmap.photo_default, true, 60);
            // 背景
            ImageLoader.init(context).displayBitmapCropped(bigHeadView, iv_headbg, R.mipmap.photo_default, false, 0);

            tv_name.setText(userInfo.name);
            levelView.setUserLevel(userInfo.mname, userInfo.prefix, userInfo.lv);
            levelView.setAnchorLevel(userInfo.anchorLevelId);
            tv_uid.setText("ID: " + userInfo.id);
            CommonUtils.setGenderIcon(userInfo.sex, iv_sex);
            // A null or empty signature shows a fixed placeholder text instead of a blank line.
            tv_signature.setText(TextUtils.isEmpty(userInfo.signature) ? "这个人很懒，什么都没写" : userInfo.signature);
            // Null, empty and "0" all display as 0, and any other string is shown unchanged;
            // fansCount below has no such fallback.
            if (TextUtils.isEmpty(userInfo.attentionCount) || "0".equals(userInfo.attentionCount))
            {
                tv_attentionnum.setText(String.valueOf(0));
            } else
            {
                tv_attentionnum.setText(userInfo.attentionCount);
            }
            tv_fansnum.setText(userInfo.fansCount);

            // Only these three totals go through formatTenThousands; the follow and fan counts are
            // shown as raw strings.
            tv_sendNum.setText(CommonUtils.formatTenThousands(userInfo.allCost));
            tv_receiveNum.setText(CommonUtils.formatTenThousands(userInfo.allReceive));
            tv_berriesNum.setText(CommonUtils.formatTenThousands(userInfo.berryCount));

            // The fan red dot is hidden on every non-null bind of another user's profile.
            tv_fans_reddot.setVisibility(View.INVISIBLE);
        }
        adjustLayout();
    }

    public void adjustLayout()
    {
        // The cast requires the card's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_middle_whitecontainer.getLayoutParams();
        params.leftMargin = CommonUtils.getHorizontalMargin(activity);
        params.rightMargin = CommonUtils.getHorizontalMargin(activity);
        // For example, a marginTop of 40 px gives -(40 + 10) = -50 px, and a paddingBottom of 20
        // px gives 30 px of bottom padding.
        params.topMargin = -(marginTop + extraOffset);
        rl_middle_whitecontainer.setPadding(0, 0, 0, paddingBottom + extraOffset);
        rl_middle_whitecontainer.setLayoutParams(params);
    }

    /**
     * Neither the constructor nor bindData calls this, so the owner must call it once to wire
     * these four views.
     */
    public void setClickListeners()
    {
        tv_attention_title.setOnClickListener(this);
        tv_attentionnum.setOnClickListener(this);
        tv_fans_title.setOnClickListener(this);
        tv_fansnum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (userInfo != null)
        {
            switch (v.getId())
            {
                case R.id.tv_attentionnum:
                case R.id.tv_attention_title:
                    // 查看他关注的人
                    Intent intent = new Intent(activity, AttentionActivity.class);
                    // Opens the list for the shown user's id, with key_att_isself set to false.
                    intent.putExtra("userId", userInfo.id);
                    intent.putExtra("key_att_isself", false);
                    activity.startActivity(intent);
                    break;
                case R.id.tv_fansnum:
                case R.id.tv_fans_title:
                    // 查看粉丝
                    Intent intent1 = new Intent(activity, FansActivity.class);
                    // Same pattern for fans, but the flag key here is key_isself.
                    intent1.putExtra("userId", userInfo.id);
                    intent1.putExtra("key_isself", false);
                    activity.startActivity(intent1);
                    break;
            }
        }
    }
}
