/*
 * Computes bar heights in pixels: the action bar height, taken from resources or from the current
 * theme, and a fixed default bar height of 90.3 dp converted by CommonUtils.dp2px.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;

import com.fenmenix.myvideo.R;

public final class DimenUtils {

    public static int getActionBarHeight(@NonNull Context context) {
        int height;
        Resources res = context.getResources();
        int resId = R.dimen.abc_action_bar_default_height_material;
        if (Build.VERSION.SDK_INT <= 19) {  // JELLY_BEAN = 16;JELLY_BEAN_MR1 = 17;JELLY_BEAN_MR2 = 18;KITKAT = 19;
            height = res.getDimensionPixelSize(resId);
        } else {
            TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            // If the theme does not define actionBarSize, the resource dimension is used. The
            // recycle call must follow the read, because it returns the TypedArray.
            height = ta.getDimensionPixelSize(0, res.getDimensionPixelSize(resId));
            ta.recycle();
        }
        return height;
    }

    public static int getDefaultBarHeight(@NonNull Context context) {
        return CommonUtils.dp2px(context, 90.3f);
    }
}
