package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.widget.gift.GiftBlackAnimView;


/**
 * Runs when the small gift animation completes and calls onSmallAnimComplete with no arguments.
 * Any state that call needs must already be on the view.
 */
final class LiveRoomControlViewSmallAnimCompleteListener implements GiftBlackAnimView.OnSmallAnimRunningComplete {
    private final LiveRoomControlView view;

    private LiveRoomControlViewSmallAnimCompleteListener(LiveRoomControlView liveRoomControlView) {
        this.view = liveRoomControlView;
    }

    private static GiftBlackAnimView.OnSmallAnimRunningComplete of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewSmallAnimCompleteListener(liveRoomControlView);
    }

    public static GiftBlackAnimView.OnSmallAnimRunningComplete create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewSmallAnimCompleteListener(liveRoomControlView);
    }

    @Override // com.fenmenix.myvideo.widget.gift.GiftBlackAnimView.OnSmallAnimRunningComplete
    public void smallAnimRunningComplete() {
        this.view.onSmallAnimComplete();
    }
}
