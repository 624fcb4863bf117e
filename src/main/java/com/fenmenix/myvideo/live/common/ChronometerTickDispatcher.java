/*
 * Gives every Chronometer it is attached to one shared listener; on each tick it hands that
 * chronometer to LiveRoomAnchorPhotoView.formatChronometer, and getInstance always returns the
 * same instance.
 */
package com.fenmenix.myvideo.live.common;

import android.widget.Chronometer;

final class ChronometerTickDispatcher implements Chronometer.OnChronometerTickListener {
    
    private final static ChronometerTickDispatcher INSTANCE = new ChronometerTickDispatcher();
    
    private ChronometerTickDispatcher() {
        
    }
    
    public static Chronometer.OnChronometerTickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        LiveRoomAnchorPhotoView.formatChronometer(chronometer);
    }
}
