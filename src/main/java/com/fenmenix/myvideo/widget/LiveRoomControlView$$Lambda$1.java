package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.widget.gift.GiftBottomView;


/**
 * Forwards gift grid clicks to _lambda$initView$679 of the held view, passing type and both
 * strings unchanged and in the same order.
 */
final class LiveRoomControlView$$Lambda$1 implements GiftBottomView.OnGiftGridViewItemClickListener {
    private final LiveRoomControlView arg$1;

    private LiveRoomControlView$$Lambda$1(LiveRoomControlView liveRoomControlView) {
        this.arg$1 = liveRoomControlView;
    }

    private static GiftBottomView.OnGiftGridViewItemClickListener get$Lambda(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$1(liveRoomControlView);
    }

    /**
     * Returns a new listener on every call, each holding a strong reference to the view.
     */
    public static GiftBottomView.OnGiftGridViewItemClickListener lambdaFactory$(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$1(liveRoomControlView);
    }

    @Override // com.fenmenix.myvideo.widget.gift.GiftBottomView.OnGiftGridViewItemClickListener
    public void onGiftItemClick(GiftBottomView.TYPE type, String first, String second) {
        this.arg$1._lambda$initView$679(type, first, second);
    }
}
