/*
 * Builds a focusable popup window, 120 by 72 dp, whose content is a blank View for callers to
 * replace or show.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.fenmenix.myvideo.util.CommonUtils;

public class PopupWindowFactory {

    @SuppressWarnings("deprecation")
    public static PopupWindow createPopupWindow(Context context) {
        PopupWindow popupWindow;
        View view = new View(context);
        popupWindow = new PopupWindow(context);
        // A non-null background lets the popup be dismissed by outside touches or the back key on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(CommonUtils.dp2pxInt(context,120));
        popupWindow.setHeight(CommonUtils.dp2pxInt(context,72));
        popupWindow.update();
        popupWindow.setOutsideTouchable(false);
        // Focusable so the popup takes key events, including back, while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        return popupWindow;
    }
}
