package com.fenmenix.myvideo.widget;

import android.view.View;


/**
 * Click listener that passes the clicked view to _lambda$setBackgroundView$692. It keeps the held
 * LiveRoomControlView reachable for as long as it stays registered.
 */
final class LiveRoomControlView$$Lambda$12 implements View.OnClickListener {
    private final LiveRoomControlView arg$1;

    private LiveRoomControlView$$Lambda$12(LiveRoomControlView liveRoomControlView) {
        this.arg$1 = liveRoomControlView;
    }

    private static View.OnClickListener get$Lambda(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$12(liveRoomControlView);
    }

    public static View.OnClickListener lambdaFactory$(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlView$$Lambda$12(liveRoomControlView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1._lambda$setBackgroundView$692(view);
    }
}
