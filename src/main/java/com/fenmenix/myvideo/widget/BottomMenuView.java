/*
 * A full-width, content-height popup that wraps a view supplied by the caller and dims the host
 * activity while it is shown. showAtLocation sets the activity window's alpha and dimAmount to 0.7
 * after showing, and dismiss sets both back to 1. The two-argument constructor makes the popup
 * focusable and outside-touchable and passes touches to the activity's onTouchEvent. The
 * three-argument constructor is not focusable and applies the given animation style.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BottomMenuView extends PopupWindow {
    private View mMenuView;
    private Activity activity;
    private int anim;

    public BottomMenuView(final Activity context, View v) {
        super(context);
        this.mMenuView = v;
        this.activity = context;
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(anim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        // Returning the activity's onTouchEvent result means the popup handles a touch itself only
        // when the activity returns false.
        this.setTouchInterceptor((v1, event) -> context.onTouchEvent(event));
    }


    public BottomMenuView(final Activity context, View v, int anim) {

        super(context);
        this.mMenuView = v;
        this.activity = context;

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setAnimationStyle(anim);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(new ColorDrawable());

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show path dims the screen. showAsDropDown is not overridden, so it shows the
        // popup without darkening.
        setScreenBgDarken(activity);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity on each dismiss, undoing the 0.7 values set when the popup was
        // shown.
        setScreenBgLight(activity);
    }

    private void setScreenBgDarken(Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // The activity window becomes 70% opaque while the popup is up.
        lp.alpha = 0.7f;
        lp.dimAmount = 0.7f;
        context.getWindow().setAttributes(lp);
    }

    private void setScreenBgLight(Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 1f;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Returns the wrapped view so callers can find its children and attach listeners.
     */
    public View getmMenuView() {
        return mMenuView;
    }

}
