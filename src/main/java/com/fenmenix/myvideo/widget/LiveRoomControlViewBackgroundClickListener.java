package com.fenmenix.myvideo.widget;

import android.view.View;


/**
 * Click listener that passes the clicked view to onBackgroundClick. It keeps the held
 * LiveRoomControlView reachable for as long as it stays registered.
 */
final class LiveRoomControlViewBackgroundClickListener implements View.OnClickListener {
    private final LiveRoomControlView controlView;

    private LiveRoomControlViewBackgroundClickListener(LiveRoomControlView liveRoomControlView) {
        this.controlView = liveRoomControlView;
    }

    private static View.OnClickListener of(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewBackgroundClickListener(liveRoomControlView);
    }

    public static View.OnClickListener create(LiveRoomControlView liveRoomControlView) {
        return new LiveRoomControlViewBackgroundClickListener(liveRoomControlView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.controlView.onBackgroundClick(view);
    }
}
