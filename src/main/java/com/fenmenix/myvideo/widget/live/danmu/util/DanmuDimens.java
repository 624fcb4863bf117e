/*
 * Converts dp and text sizes to pixels using the context's display metrics.
 */
package com.fenmenix.myvideo.widget.live.danmu.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 弹幕尺寸换算
 */
public class DanmuDimens {

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, int dp) {
        // The cast truncates: at density 1.5, 3 dp gives 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 文字大小转 px
     */
    public static float textSizeToPx(Context context, float size) {
        // The size is treated as sp, so the user's font scale applies, and the fraction is kept.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics());
    }
}
