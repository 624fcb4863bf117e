/*
 * Shows a popup listing preset gift quantities in a vertical list and reports the chosen count.
 * The constructor sizes the window from the screen width and hands layout_gift_num to
 * ZPopupWindow.init. The pageInit, pageData and pageListener overrides then bind the views, fill
 * four rows and wire up selection. A count picked in GiftNumAdapter reaches the listener stored
 * through setOnGiftNumFunctionListener.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.widget.ZPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class GiftNumWindow extends ZPopupWindow {
    private RecyclerView recyclerView;
    private List<GiftNumAdapter.GiftNumItem> dataList;
    private GiftNumAdapter mGiftNumAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ImageView back_arrow;

    private Context mContext;
    private GiftNumAdapter.OnGiftNumListener mOnGiftNumFunctionListener;
    private int viewWidth;
    private int marginLeft;
    private int marginTop;

    public GiftNumWindow(Context context, View parent) {
        super();
        mContext = context;
        // Integer math: a screen 1080 px wide gives 1080*5/6 = 900, and the arrow margin below
        // becomes 900*3/5 = 540.
        viewWidth = Utils.getScreenWidth(context) * 5 / 6;
        marginLeft = viewWidth * 3 / 5;
        // Top offset for back_arrow, 171 dp passed through Utils.convertDipOrPx; the popup itself
        // is 190 dp high.
        marginTop = Utils.convertDipOrPx(mContext, 173 - 2);
        int height = Utils.convertDipOrPx(mContext, 190);
        init(context, parent, R.layout.layout_gift_num, viewWidth, height, ALGIN_TOP_CENTER);
    }

    @Override
    protected void pageInit() {
        recyclerView = (RecyclerView) getParent().findViewById(R.id.recyclerView);
        back_arrow = (ImageView) getParent().findViewById(R.id.back_arrow);
        mGiftNumAdapter = new GiftNumAdapter(mContext, viewWidth);
        dataList = new ArrayList<>();

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // The cast holds only while back_arrow sits in a RelativeLayout in layout_gift_num; any
        // other parent throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) back_arrow.getLayoutParams();
        // setMargins zeroes the top margin, so topMargin has to be set after it, not before.
        lp.setMargins(marginLeft, 0, 0, 0);
        lp.topMargin = marginTop;
        back_arrow.setLayoutParams(lp);
    }

    @Override
    protected void pageData() {
        recyclerView.setAdapter(mGiftNumAdapter);

        // Emptied first so dataList holds just the four rows built here.
        dataList.clear();
        // GiftNumItem is an inner class, so each item is created through the adapter instance.
        GiftNumAdapter.GiftNumItem giftNumEntity = mGiftNumAdapter.new GiftNumItem();
        giftNumEntity.leftNum = 1;
        giftNumEntity.rightNum = 10;
        giftNumEntity.leftLabel = "你是唯一";
        giftNumEntity.rightLabel = "十全十美";
        dataList.add(giftNumEntity);

        giftNumEntity = mGiftNumAdapter.new GiftNumItem();
        giftNumEntity.leftNum = 30;
        giftNumEntity.rightNum = 66;
        giftNumEntity.leftLabel = "想你...";
        giftNumEntity.rightLabel = "一切顺利";
        dataList.add(giftNumEntity);

        giftNumEntity = mGiftNumAdapter.new GiftNumItem();
        giftNumEntity.leftNum = 188;
        giftNumEntity.rightNum = 520;
        giftNumEntity.leftLabel = "要抱抱";
        giftNumEntity.rightLabel = "我爱你";
        dataList.add(giftNumEntity);

        giftNumEntity = mGiftNumAdapter.new GiftNumItem();
        giftNumEntity.leftNum = 1314;
        // The last row uses -1 instead of a count on its right side.
        giftNumEntity.rightNum = -1;
        giftNumEntity.leftLabel = "一生一世";
        giftNumEntity.rightLabel = "其他数量";
        dataList.add(giftNumEntity);

        mGiftNumAdapter.appendToList(dataList);
    }

    /**
     * The field is read at selection time rather than in pageListener, so the listener can be set
     * after the window is built.
     */
    public void setOnGiftNumFunctionListener(GiftNumAdapter.OnGiftNumListener onGiftNumFunctionListener) {
        mOnGiftNumFunctionListener = onGiftNumFunctionListener;
    }

    @Override
    protected void pageListener() {
        // Forwards the adapter's selection to mOnGiftNumFunctionListener, reading the field on
        // each call.
        mGiftNumAdapter.setOnGiftNumFunctionListener(new GiftNumAdapter.OnGiftNumListener() {
            @Override
            public void onGiftNumSelected(int num) {
                mOnGiftNumFunctionListener.onGiftNumSelected(num);
            }
        });
    }
}
