/*
 * Builds a focusable 120 by 72 dp PopupWindow with an empty View as content, outside touches off
 * and a blank BitmapDrawable background; it is returned without being shown.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.fenmenix.myvideo.util.Utils;

public class POPView {
    public static PopupWindow showHelpView(Context context) {

        View view = new View(context);
        PopupWindow helpdoc = new PopupWindow(context);

        helpdoc.setBackgroundDrawable(new BitmapDrawable());

        helpdoc.setWidth(Utils.dip2px(context,120));
        helpdoc.setHeight(Utils.dip2px(context,72));
        helpdoc.update();

        helpdoc.setOutsideTouchable(false);
        helpdoc.setFocusable(true);
        helpdoc.setContentView(view);
        return helpdoc;
    }
}
