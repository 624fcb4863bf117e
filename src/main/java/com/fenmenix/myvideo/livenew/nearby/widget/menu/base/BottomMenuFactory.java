/*
 * Builds menu objects in two ways. createMenu wraps a menu interface in a dynamic proxy whose
 * calls are routed by a BottomMenuHandler. bindActivity and bindFragment instead scan the host for
 * @MenuModel fields and store a handler in each, wiring item clicks to the host's @OnMenuClick
 * method when it declares one. Reflection sees only members declared by the host's own class, not
 * those of its superclasses.
 */
package com.fenmenix.myvideo.livenew.nearby.widget.menu.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.MenuModel;
import com.fenmenix.myvideo.livenew.nearby.widget.menu.base.anotation.OnMenuClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BottomMenuFactory {
    private static final String TAG = "BottomMenuFactory";

    /**
     * The interface check runs before the proxy is made. The proxy implements only menuClass and
     * is built with no click method, so item clicks reach whatever listener setListener stored.
     */
    public static <T extends DialogConfirmListeners> T createMenu(Context context, Class<T> menuClass) {
        if (!menuClass.isInterface()) {
            throw new IllegalArgumentException("The param menu must be a interface!");
        }
        return (T) Proxy.newProxyInstance(menuClass.getClassLoader(), new Class[]{menuClass}, new BottomMenuHandler(context, menuClass));
    }

    /**
     * The fragment's context inflates the menu layouts, so this should run once the fragment is
     * attached; getContext returns null before that.
     */
    public static void bindFragment(Fragment fragment) {
        bind(fragment.getContext(), fragment);
    }

    public static void bindActivity(Activity activity) {
        bind(activity, activity);
    }

    /**
     * The click method is looked up once so every menu injected into the host shares it; null
     * means clicks fall back to each menu's own listener.
     */
    private static void bind(Context base, Object target) {
        Method clickMethod = findMenuClickMethod(target);
        injectMenus(base, target, clickMethod);
    }

    private static void injectMenus(Context context, Object target, Method clickMethod) {
        Class<?> activityClass = target.getClass();
        Field[] fields = activityClass.getDeclaredFields();

        MenuModel menuModel;
        Class<? extends BottomMenu> clazz;
        for (Field field : fields) {
            menuModel = field.getAnnotation(MenuModel.class);
            if (menuModel != null) {
                clazz = menuModel.value();
                // A @MenuModel field whose type is not a BottomMenu aborts the bind with an
                // exception, even if earlier fields in the loop were already filled.
                if (BottomMenu.class.isAssignableFrom(field.getType())) {
                    BottomMenu menu = (BottomMenu) new BottomMenuHandler(context, clazz, target, clickMethod);
                    try {
                        // setAccessible lets private fields be written; access failures are
                        // printed and the loop moves on to the next field.
                        field.setAccessible(true);
                        field.set(target, menu);
                        Log.d(TAG, "initMenu: field " + field.getName() + " " + field.get(target));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else {
                    throw new IllegalArgumentException("MenuModel must annotation at the field witch implement BottomMenu");
                }
            }
        }
    }

    @Nullable
    private static Method findMenuClickMethod(Object target) {
        Method clickMethod = null;
        Method[] methods = target.getClass().getDeclaredMethods();
        for (Method method : methods) {
            OnMenuClick onMenuClick = method.getAnnotation(OnMenuClick.class);
            if (onMenuClick != null) {
                clickMethod = method;
            }
        }
        return clickMethod;
    }

    /**
     * Like createMenu, but the proxy implements BottomMenu rather than menuClass, and clicks go to
     * clickMethod on target when one is given.
     */
    private static BottomMenu createMenuProxy(Context context, Class menuClass, Object target, Method clickMethod) {
        if (!menuClass.isInterface()) {
            throw new IllegalArgumentException("The param menu must be a interface!");
        }
        return (BottomMenu) Proxy.newProxyInstance(menuClass.getClassLoader(), new Class[]{BottomMenu.class}, new BottomMenuHandler(context, menuClass, target, clickMethod));
    }
}
