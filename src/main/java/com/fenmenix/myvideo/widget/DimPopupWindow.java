/*
 * PopupWindow that fills the width, wraps its content's height and dims the owning activity's
 * window while shown. showAtLocation sets the window's alpha and dimAmount to 0.7, and dismiss
 * sets both back to 1. Only showAtLocation is overridden to dim, while dismiss restores the window
 * on every path. The two-argument constructor makes the popup focusable and outside-touchable, and
 * hands intercepted touches to the activity's onTouchEvent through PopupTouchListener.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DimPopupWindow extends PopupWindow {
    private Activity activity;
    private View body;
    private int animStyle;

    public DimPopupWindow(Activity activity, View mBody, int animStyle) {
        super(activity);
        this.body = mBody;
        this.activity = activity;
        setContentView(body);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setAnimationStyle(animStyle);
        new ColorDrawable(0xB0000000);
        setBackgroundDrawable(new ColorDrawable());
    }

    public DimPopupWindow(Activity activity, View mBody) {
        super(activity);
        this.body = mBody;
        this.activity = activity;
        setContentView(body);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setAnimationStyle(animStyle);

        new ColorDrawable(0xB0000000);
        setBackgroundDrawable(new ColorDrawable());

        setOutsideTouchable(true);
        setTouchInterceptor(PopupTouchListener.create(activity));

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimWindow(activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        restoreWindow(activity);
    }

    public View getBody() {
        return body;
    }

    private void dimWindow(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // An alpha of 0.7 draws the activity's whole window at 70% opacity behind the popup.
        params.alpha = 0.7f;
        params.dimAmount = 0.7f;
        window.setAttributes(params);
    }

    private void restoreWindow(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        params.dimAmount = 1f;
        window.setAttributes(params);
    }

    /**
     * The result is returned to the popup's touch interceptor; true keeps the popup from handling
     * the event itself.
     */
    static boolean forwardTouch(Activity activity, View v, MotionEvent event) {
        return activity.onTouchEvent(event);
    }
}
