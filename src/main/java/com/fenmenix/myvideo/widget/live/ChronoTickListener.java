/*
 * Shared, stateless Chronometer tick listener that passes the ticking chronometer to the static
 * LiveRoomAnchorPhotoView.formatChronometerTime on every tick.
 */
package com.fenmenix.myvideo.widget.live;

import android.widget.Chronometer;

final class ChronoTickListener implements Chronometer.OnChronometerTickListener {
    private static final ChronoTickListener INSTANCE = new ChronoTickListener();

    private ChronoTickListener() {
    }

    public static Chronometer.OnChronometerTickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        LiveRoomAnchorPhotoView.formatChronometerTime(chronometer);
    }
}
