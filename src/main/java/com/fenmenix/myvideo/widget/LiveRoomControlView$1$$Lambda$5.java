package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.LiveGiftEntity;
import com.fenmenix.myvideo.entity.VideoLiveEntity;
import com.fenmenix.myvideo.widget.gift.GiftBottomView;


/**
 * Pairs one VideoLiveEntity, fixed at creation, with each no-gift callback.
 */
final class LiveRoomControlView$1$$Lambda$5 implements GiftBottomView.OnNoGiftListener {
    private final LiveRoomMessageHandler arg$1;
    private final VideoLiveEntity arg$2;

    private LiveRoomControlView$1$$Lambda$5(LiveRoomMessageHandler handler, VideoLiveEntity videoLiveEntity) {
        this.arg$1 = handler;
        this.arg$2 = videoLiveEntity;
    }

    private static GiftBottomView.OnNoGiftListener get$Lambda(LiveRoomMessageHandler handler, VideoLiveEntity videoLiveEntity) {
        return new LiveRoomControlView$1$$Lambda$5(handler, videoLiveEntity);
    }

    public static GiftBottomView.OnNoGiftListener lambdaFactory$(LiveRoomMessageHandler handler, VideoLiveEntity videoLiveEntity) {
        return new LiveRoomControlView$1$$Lambda$5(handler, videoLiveEntity);
    }

    @Override // com.fenmenix.myvideo.widget.gift.GiftBottomView.OnNoGiftListener
    public void noGift(LiveGiftEntity.Result result) {
        // The captured entity goes first and the result second. Every callback from this listener
        // reuses the same entity, even if a newer one arrives later.
        this.arg$1._lambda$handleMessage$699(this.arg$2, result);
    }
}
