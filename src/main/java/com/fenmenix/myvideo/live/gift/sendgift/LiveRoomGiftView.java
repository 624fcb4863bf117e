/*
 * Hosts the gift panel's two tabs, switching between a gold-coin gift view and a game gift view,
 * and serves as the GiftContract view that routes presenter calls to them. Gift lists, balances
 * and cell refreshes go to the matching child. Send requests and data-change notices go out
 * through the registered GiftSentListener and are dropped while none is set.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.live.gift.GiftContract;

import java.util.List;

public class LiveRoomGiftView extends FrameLayout implements View.OnClickListener, GiftContract.GiftView {
    /**
     * Gifts per page in the gold-coin grid; GoldCoinGiftView takes its paging and its 4-column
     * grid from this value.
     */
    public static final int PAGE_SIZE = 8;

    private LinearLayout giftTabLayout;
    private TextView beanTabText, gameTabText;
    private GoldCoinGiftView goldGiftView;
    private GameGiftView gameGiftView;

    /**
     * 0 shows the gold-coin tab and any other value the game tab; starts at 0.
     */
    private int currentTab;
    private int goldCoinCount;
    private GiftSentListener giftSentListener;
    private Context mContext;

    public LiveRoomGiftView(Context context) {
        this(context, null);
    }

    public LiveRoomGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps the application context, which is used for toasts.
        mContext = Appli.getContext();
        init();
    }

    @Override
    public void setPresenter(GiftContract.GiftPresenter presenter) {
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_gift_view, this);
        giftTabLayout = findViewById(R.id.gift_tab_layout);
        beanTabText = findViewById(R.id.bean_tab_tv);
        gameTabText = findViewById(R.id.game_tab_tv);
        goldGiftView = findViewById(R.id.gold_gift_view);
        gameGiftView = findViewById(R.id.game_gift_view);
        beanTabText.setOnClickListener(this);
        gameTabText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bean_tab_tv:
                // Each tab click acts only when it switches away from the other tab.
                if (currentTab != 0) {
                    currentTab = 0;
                    updateTabs();
                }
                break;
            case R.id.game_tab_tv:
                if (currentTab == 0) {
                    currentTab = 1;
                    updateTabs();
                }
                break;
        }
    }

    private void updateTabs() {
        // The active tab gets a transparent background and the other a translucent one, and only
        // the active tab's child view stays visible.
        if (currentTab == 0) {
            beanTabText.setBackgroundResource(R.color.transparent);
            gameTabText.setBackgroundResource(R.color.color_33ffffff);
            goldGiftView.setVisibility(VISIBLE);
            gameGiftView.setVisibility(GONE);
        } else {
            beanTabText.setBackgroundResource(R.color.color_33ffffff);
            gameTabText.setBackgroundResource(R.color.transparent);
            goldGiftView.setVisibility(GONE);
            gameGiftView.setVisibility(VISIBLE);
        }
    }

    public boolean hasGoldGifts() {
        return goldGiftView.hasGifts();
    }

    @Override
    public void showGiftPanel(List<LiveGiftEntity.Result> gifts) {
        goldGiftView.setGiftList(gifts);
    }

    @Override
    public void showComboGifts(List<LiveGiftEntity.Result> gifts) {
        // Applies the current tab first, so child visibility matches currentTab before the game
        // list is shown.
        updateTabs();
        gameGiftView.setGiftList(gifts);
    }

    @Override
    public void showGiftWithCount(LiveGiftEntity.Result gift, int count) {
        if (giftSentListener != null) {
            // loopSupport "1" is passed on as the continue flag.
            boolean hasLoop = "1".equals(gift.loopSupport);
            giftSentListener.sendGift(gift.id, count, hasLoop);
        }
    }

    @Override
    public void setPageIndex(int index) {
        // The value passed in is the gold coin balance; it is stored and shown in the gold view.
        goldCoinCount = index;
        goldGiftView.setGoldCoin(index);
    }

    @Override
    public void setTabIndex(int index) {
        // The value passed in is shown as the diamond count.
        gameGiftView.setDiamondNum(index);
    }

    @Override
    public void showGift(LiveGiftEntity.Result gift) {
        goldGiftView.refreshGiftItem(gift);
    }

    @Override
    public void setGiftCount(int count) {
        // The count passed in is the berry balance.
        goldGiftView.setBerryNum(count);
    }

    @Override
    public void showSelectedGift(LiveGiftEntity.Result gift) {
        goldGiftView.refreshGiftItemOnChange(gift);
    }

    @Override
    public void showLoading() {
        // Both loading calls send the same data-changed notice.
        if (giftSentListener != null) {
            giftSentListener.onGiftDataChanged();
        }
    }

    @Override
    public void hideLoading() {
        if (giftSentListener != null) {
            giftSentListener.onGiftDataChanged();
        }
    }

    @Override
    public void showEmpty() {
        goldGiftView.showRechargeDialog();
    }

    @Override
    public void showMessage(String msg) {
        // Message "3" shows the diamond-shortage toast; any other message opens the gold recharge
        // dialog.
        if ("3".equals(msg)) {
            Toast.makeText(mContext, "钻石余额不足", Toast.LENGTH_SHORT).show();
        } else {
            goldGiftView.showRechargeDialog();
        }
    }

    public void onHostPause() {
    }

    public void resetAllContinuous() {
        // Closes the combo state in both tabs.
        goldGiftView.resetContinuous();
        gameGiftView.resetCountdown();
    }

    public void setOnGiftSentListener(GiftSentListener listener) {
        this.giftSentListener = listener;
    }

    public interface GiftSentListener {
        void sendGift(String giftId, int giftNum, boolean isContinue);
        void onGiftDataChanged();
    }
}
