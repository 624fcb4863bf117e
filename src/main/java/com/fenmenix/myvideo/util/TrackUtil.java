package com.fenmenix.myvideo.util;

/** Crash and event tracking switches of the intermediate main page (BuglyHelper). */
public class TrackUtil {

    /** Tracking is off on devices where the tracking SDK is not run. */
    public static boolean isDisabled() {
        return BuglyHelper.isGionee();
    }

    public static void setUserId(String userId) {
        BuglyHelper.setUserId(userId);
    }
}
