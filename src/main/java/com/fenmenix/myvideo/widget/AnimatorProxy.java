package com.fenmenix.myvideo.widget;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

/**
 * Alpha and translation for views on systems before Honeycomb, which have no such view
 * properties. ENABLED is false from Honeycomb on, where views do this themselves; the proxy then
 * just passes the values to the view. It is an Animation so the view can hold it as its animation.
 */
public final class AnimatorProxy extends Animation {

    public static final boolean ENABLED = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private final View view;

    private AnimatorProxy(View view) {
        this.view = view;
    }

    public static AnimatorProxy wrap(View view) {
        return new AnimatorProxy(view);
    }

    public float getAlpha() {
        return view.getAlpha();
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public float getTranslationX() {
        return view.getTranslationX();
    }

    public void setTranslationX(float translationX) {
        view.setTranslationX(translationX);
    }
}
