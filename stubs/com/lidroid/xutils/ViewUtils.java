// Stand-in for xUtils 2 (not served): ViewUtils.inject fills the @ViewInject fields by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        // Only annotated fields are filled; unlike xUtils, event-handler annotations on methods
        // are not bound here.
        injectFields(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View view) {
        injectFields(handler, view);
    }

    private static void injectFields(Object handler, View root) {
        Class<?> cls = handler.getClass();
        while (cls != null && cls != Object.class && !isFrameworkClass(cls)) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
