package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.VideoLiveEntity;
import com.fenmenix.myvideo.widget.gift.GiftBottomView;


/**
 * Pairs one VideoLiveEntity, fixed at creation, with each no-gift callback.
 */
final class LiveRoomMessageHandlerGiftInfoListener implements GiftBottomView.OnNoGiftListener {
    private final LiveRoomMessageHandler handler;
    private final VideoLiveEntity giftEntity;

    private LiveRoomMessageHandlerGiftInfoListener(LiveRoomMessageHandler handler, VideoLiveEntity videoLiveEntity) {
        this.handler = handler;
        this.giftEntity = videoLiveEntity;
    }

    private static GiftBottomView.OnNoGiftListener of(LiveRoomMessageHandler handler, VideoLiveEntity videoLiveEntity) {
        return new LiveRoomMessageHandlerGiftInfoListener(handler, videoLiveEntity);
    }

    public static GiftBottomView.OnNoGiftListener create(LiveRoomMessageHandler handler, VideoLiveEntity videoLiveEntity) {
        return new LiveRoomMessageHandlerGiftInfoListener(handler, videoLiveEntity);
    }

    @Override // com.fenmenix.myvideo.widget.gift.GiftBottomView.OnNoGiftListener
    public void noGift(LiveGiftEntity.Result result) {
        // The captured entity goes first and the result second. Every callback from this listener
        // reuses the same entity, even if a newer one arrives later.
        this.handler.onGiftInfo(this.giftEntity, result);
    }
}
