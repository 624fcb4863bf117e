/*
 * Relays live-room gift events to the gift view. createEventListeners maps each event type to a
 * listener that casts the payload and calls the matching LiveRoomGiftView method. Gift lists,
 * balance updates, send results and panel show or hide requests all flow this way. Each listener
 * also checks its event type again, so it ignores any other type it might be registered under.
 * Opening the panel while the view has no gold-coin gifts sends create_room_complete back to the
 * presenters to start loading the list.
 */
package com.fenmenix.myvideo.live.gift.sendgift;

import android.os.Looper;
import android.view.View;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.live.game.common.data.Money;
import com.fenmenix.myvideo.util.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * 直播间礼物Presenter
 */
public class LiveGiftPresenter extends BaseUiPresenter {
    private LiveRoomGiftView giftView;

    private WeakHandler handler;

    public LiveGiftPresenter(EventSink eventSink, LiveRoomGiftView giftView) {
        super(eventSink);
        this.giftView = Preconditions.requireNonNull(giftView, "liveRoomGiftView should not be empty");
        // Bound to the main looper, so any work posted through it runs on the UI thread.
        handler = new WeakHandler(Looper.getMainLooper());
    }

    /**
     * 显示礼物列表
     */
    private final EventListener goldCoinGiftListListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("get_gold_coin_gift_list".equals(eventType)) {
                // Unchecked cast: a null payload is skipped, while a payload that is not a list
                // would throw ClassCastException.
                List<LiveGiftEntity.Result> results = (List<LiveGiftEntity.Result>) eventData;
                if (results != null) {
                    giftView.showGiftPanel(results);
                }
            }
        }
    };

    /**
     * 显示游戏礼物列表
     */
    private final EventListener gameGiftListListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("get_game_gift_list".equals(eventType)) {
                List<LiveGiftEntity.Result> results = (List<LiveGiftEntity.Result>) eventData;
                if (results != null) {
                    giftView.showComboGifts(results);
                }
            }
        }
    };

    /**
     * 更新金豆数
     */
    private final EventListener liveMoneyListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("Update_Live_Money".equals(eventType)) {
                Money coin = (Money) eventData;
                // The Money payload must be non-null; negative counts are dropped and zero passes
                // through to setPageIndex.
                int count = coin.getCount();
                if (count >= 0) {
                    giftView.setPageIndex(count);
                }
            }
        }
    };

    /**
     * 更新草莓数
     */
    private final EventListener liveBerryListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("Update_Live_Berry".equals(eventType)) {
                // Unboxing cast: the payload must be a non-null Integer, and negative values are
                // dropped.
                int berry = (int) eventData;
                if (berry >= 0) {
                    giftView.setGiftCount(berry);
                }
            }
        }
    };

    /**
     * 更新游戏币数
     */
    private final EventListener gameMoneyListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("Update_Game_Money".equals(eventType)) {
                Money coin = (Money) eventData;
                int count = coin.getCount();
                if (count >= 0) {
                    giftView.setTabIndex(count);
                }
            }
        }
    };

    /**
     * 显示余额不足提醒
     */
    private final EventListener moneyNotEnoughListener = new EventListener() {
        @Override
        public void onEvent(String eventType, Object eventData) {
            // This check and the registration key in createEventListeners must stay identical
            // character for character, space included, or the message never shows.
            if ("money_not _enough".equals(eventType)) {
                String money = (String) eventData;
                giftView.showMessage(money);
            }
        }
    };

    /**
     * 更新草莓数
     */
    private final EventListener strawberryNumListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("update_strawberry_num".equals(eventType)) {
                // No null check: the payload, null or not, is passed to showGift as it is.
                LiveGiftEntity.Result gift = (LiveGiftEntity.Result) eventData;
                giftView.showGift(gift);
            }
        }
    };
    /**
     * 更新免费礼物数
     */
    private final EventListener giftFreeNumListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("update_gift_free_num".equals(eventType)) {
                LiveGiftEntity.Result gift = (LiveGiftEntity.Result) eventData;
                giftView.showSelectedGift(gift);
            }
        }
    };

    /**
     * 送金豆礼物
     */
    private final EventListener sendGoldCoinGiftListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("on_send_gold_coin_gift".equals(eventType)) {
                if (eventData != null) {
                    // The payload is a two-element array with the gift at index 0 and the boxed
                    // count at index 1, e.g. {gift, 10} shows that gift with a count of 10.
                    Object[] data = (Object[]) eventData;
                    LiveGiftEntity.Result giftInfo = (LiveGiftEntity.Result) data[0];
                    int giftNum = (int) data[1];
                    giftView.showGiftWithCount(giftInfo, giftNum);
                }

            }
        }
    };

    private final EventListener sendGoldCoinGiftFailListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("send_gold_coin_gift_fail".equals(eventType)) {
                // A failed send only hides the loading state; the selection and list stay as they
                // were.
                giftView.hideLoading();

            }
        }
    };

    /**
     * 送游戏礼物
     */
    private final EventListener sendGameGiftListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("on_send_game_gift".equals(eventType)) {
                if (eventData != null) {
                    Object[] data = (Object[]) eventData;
                    LiveGiftEntity.Result giftInfo = (LiveGiftEntity.Result) data[0];
                    int giftNum = (int) data[1];
                    giftView.showGiftWithCount(giftInfo, giftNum);
                }

            }
        }
    };

    private final EventListener sendGameGiftFailListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("send_game_gift_fail".equals(eventType)) {
                giftView.hideLoading();
            }
        }
    };

    /**
     * 隐藏礼物列表
     */
    private final EventListener goneGiftListWindowListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("gone_gift_list_window".equals(eventType)) {
                // Continuous-send state is reset before the panel is hidden, so reopening it
                // starts fresh.
                giftView.resetAllContinuous();
                giftView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 显示礼物列表
     */
    private final EventListener visibleGiftListWindowListener = new EventListener() {

        @Override
        public void onEvent(String eventType, Object eventData) {
            if ("visible_gift_list_window".equals(eventType)) {
                // The list is requested only while the view has no gold-coin gifts, so reopening a
                // loaded panel sends no new request.
                giftView.setVisibility(View.VISIBLE);
                /**
                 * 创建完成，开始请求列表数据
                 */
                if (!giftView.hasGoldGifts()) {
                    MvpEventSender.sendToPresenter("create_room_complete", null);
                }
            }
        }
    };




    /**
     * 从Presenter获取Event，更新UI
     */
    @Override
    public Map<String, EventListener> createEventListeners() {
        // Starts from the base map so inherited listeners stay; each put replaces any base entry
        // with the same key.
        Map<String, EventListener> listeners = super.createEventListeners();
        listeners.put("get_gold_coin_gift_list", goldCoinGiftListListener);
        listeners.put("get_game_gift_list", gameGiftListListener);
        listeners.put("Update_Live_Money", liveMoneyListener);
        listeners.put("Update_Live_Berry", liveBerryListener);
        listeners.put("Update_Game_Money", gameMoneyListener);
        listeners.put("money_not _enough", moneyNotEnoughListener);
        listeners.put("update_strawberry_num", strawberryNumListener);
        listeners.put("update_gift_free_num", giftFreeNumListener);
        listeners.put("on_send_gold_coin_gift", sendGoldCoinGiftListener);
        listeners.put("send_gold_coin_gift_fail", sendGoldCoinGiftFailListener);
        listeners.put("on_send_game_gift", sendGameGiftListener);
        listeners.put("send_game_gift_fail", sendGameGiftFailListener);
        listeners.put("gone_gift_list_window", goneGiftListWindowListener);
        listeners.put("visible_gift_list_window", visibleGiftListWindowListener);
        return listeners;
    }
}
