/*
 * Click listener that forwards each tap to a reflected method on a target object, passing the
 * clicked view; wrap is the only way to create one, and failures are swallowed by
 * BottomMenuHandler.invokeClickMethod.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base;

import android.view.View;

import java.lang.reflect.Method;

final class MethodClickListener implements View.OnClickListener {
    private final Method method;
    private final Object target;

    private MethodClickListener(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    private static View.OnClickListener createListener(Method method, Object target) {
        return new MethodClickListener(method, target);
    }

    public static View.OnClickListener wrap(Method clickMethod, Object target) {
        return createListener(clickMethod, target);
    }

    @Override
    public void onClick(final View v) {
        BottomMenuHandler.invokeClickMethod(method, target, v);
    }
}
