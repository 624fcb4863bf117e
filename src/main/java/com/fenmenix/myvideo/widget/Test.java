/*
 * Registers as a MediaRecorder info listener but ignores every event.
 */
package com.fenmenix.myvideo.widget;

import android.media.MediaRecorder;

public class Test implements MediaRecorder.OnInfoListener {
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }
}
