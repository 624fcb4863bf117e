package com.fenmenix.myvideo.widget;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Follows the surface of a SurfaceView: registered on its holder, it records whether the surface
 * currently exists.
 */
final class SurfaceViewHelper implements SurfaceHolder.Callback {

    private boolean surfaceReady;

    SurfaceViewHelper(SurfaceView view) {
        view.getHolder().addCallback(this);
    }

    boolean isSurfaceReady() {
        return surfaceReady;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
