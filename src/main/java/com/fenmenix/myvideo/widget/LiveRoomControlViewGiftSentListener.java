package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.widget.gift.GiftBottomView;


/**
 * Forwards gift grid clicks to onGiftSent of the held view, passing type and both
 * strings unchanged and in the same order.
 */
final class LiveRoomControlViewGiftSentListener implements GiftBottomView.OnGiftGridViewItemClickListener {
    private final LiveRoomControlView view;

    private LiveRoomControlViewGiftSentListener(LiveRoomControlView liveRoomControlView) {
        this.view = liveRoomControlView;
    }

    private static GiftBottomView.OnGiftGridViewItemClickListener of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewGiftSentListener(liveRoomControlView);
    }

    /**
     * Returns a new listener on every call, each holding a strong reference to the view.
     */
    public static GiftBottomView.OnGiftGridViewItemClickListener create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewGiftSentListener(liveRoomControlView);
    }

    @Override // com.fenmenix.myvideo.widget.gift.GiftBottomView.OnGiftGridViewItemClickListener
    public void onGiftItemClick(GiftBottomView.TYPE type, String first, String second) {
        this.view.onGiftSent(type, first, second);
    }
}
