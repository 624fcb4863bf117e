/*
 * Colours an activity's status bar; below Android 5 (Lollipop) the call does nothing, so callers
 * need no version check of their own.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Colours the status bar (Android 5 and later). */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds itself, or the colour set on the
            // next line does not show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
