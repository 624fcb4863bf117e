/*
 * Converts dp to pixels with the display's density.
 */
package com.fenmenix.myvideo.widget.materialRefresh;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Util {

    /** dp 转 px, 四舍五入 */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds instead of truncating: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so the result is 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
