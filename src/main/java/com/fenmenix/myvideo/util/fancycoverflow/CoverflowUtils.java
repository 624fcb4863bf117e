/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel.
 */
package com.fenmenix.myvideo.util.fancycoverflow;

import android.content.Context;

/** dp to pixel conversion. */
public class CoverflowUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 5 dp at density 1.5 gives
        // 7.5+0.5=8.0, so 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }
}
