/*
 * View lookup with a generic result type, plus dp-to-pixel and screen-size helpers; each size
 * method only forwards to CommonUtils.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.view.View;

/** Views and sizes for the gift views. */
public class UiUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        // The unchecked cast lets callers assign the view to any View subtype; a wrong type fails
        // with ClassCastException at the caller's assignment.
        return (T) parent.findViewById(id);
    }

    /**
     * dipToPx and dpToPx make the same call, so they always return equal values.
     */
    public static int dipToPx(Context context, float dp) {
        return CommonUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return CommonUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return CommonUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return CommonUtils.getScreenHeight(context);
    }
}
