package com.fenmenix.myvideo.utils;

import android.content.Context;

/** dp conversion and the folder edited videos are saved to. */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return com.fenmenix.myvideo.util.Utils.dip2px(context, dp);
    }

    /** Ends with a separator. */
    public static String getSavePath() {
        return com.fenmenix.myvideo.util.Utils.getAppVideoDirectory();
    }
}
