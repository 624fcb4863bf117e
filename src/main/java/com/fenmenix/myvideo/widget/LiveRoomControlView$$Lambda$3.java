package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.widget.gift.GiftBlackAnimView;


/**
 * Runs when the small gift animation completes and calls _lambda$initData$683 with no arguments.
 * Any state that call needs must already be on the view.
 */
final class LiveRoomControlView$$Lambda$3 implements GiftBlackAnimView.OnSmallAnimRunningComplete {
    private final LiveRoomControlView arg$1;

    private LiveRoomControlView$$Lambda$3(LiveRoomControlView liveRoomControlView) {
        this.arg$1 = liveRoomControlView;
    }

    private static GiftBlackAnimView.OnSmallAnimRunningComplete get$Lambda(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$3(liveRoomControlView);
    }

    public static GiftBlackAnimView.OnSmallAnimRunningComplete lambdaFactory$(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$3(liveRoomControlView);
    }

    @Override // com.fenmenix.myvideo.widget.gift.GiftBlackAnimView.OnSmallAnimRunningComplete
    public void smallAnimRunningComplete() {
        this.arg$1._lambda$initData$683();
    }
}
