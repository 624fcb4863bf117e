/*
 * Converts dp to whole pixels with rounding: 10 dp at density 1.5 gives 15.
 */
package com.fenmenix.myvideo.livenew.nearby.city.pinyin;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
