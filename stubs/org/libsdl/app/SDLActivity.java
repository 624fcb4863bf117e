// Stand-in for SDL2's SDLActivity (no artifact; its native library is not here): the base screen of
// the native video editor. mLayout is the frame the preview draws in; the progress of the editor's
// long jobs (transcoding) is kept here, where the native side reports it (see org.alsalia.testsua.alsalia).
package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class SDLActivity extends Activity {

    protected static ViewGroup mLayout;
    /** Whether the window has focus (set by the activity's onWindowFocusChanged). */
    public static boolean mHasFocus;
    private static volatile int progress;
    private static volatile boolean paused;

    public static void setProgres(int value) {
        progress = value;
    }

    public static int getProgress() {
        return progress;
    }

    /** Pauses the native preview. */
    public static void handlePause() {
        paused = true;
    }

    /** Resumes the native preview. */
    public static void handleResume() {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Starts the preview; subclasses choose how. */
    protected void playVideo() {
    }

    private static volatile int transState;

    /** Creates the preview surface inside mLayout; the stand-in has no renderer, so nothing is drawn. */
    protected void initSurface() {
    }

    /** Tells the native side the transcoding state (0 done, 2 transcoding, as the callers pass it). */
    public static void setTrans(int state) {
        transState = state;
    }
}
