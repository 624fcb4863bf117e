/*
 * A full-width, content-height popup around a view supplied by the caller. It is focusable,
 * outside-touchable and uses the AnimBottom style. Touches are first offered to the host
 * activity's onTouchEvent, and unlike BottomMenuView it does not change the activity window's
 * alpha.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenmenix.myvideo.R;

public class BottomMenus extends PopupWindow {
    private View mMenuView;

    public BottomMenus(final Activity context, View v) {
        super(context);
        this.mMenuView = v;
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        // If the activity's onTouchEvent returns true, the event is consumed and the popup does
        // not process it.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return context.onTouchEvent(event);
            }
        });
    }

    /**
     * Gives callers the wrapped view so they can look up and wire its child views.
     */
    public View getmMenuView() {
        return mMenuView;
    }

}
