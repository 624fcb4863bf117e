/*
 * Factory helpers that build float PropertyValuesHolder objects for the named View properties
 * translationX, translationY, rotation, scaleX and scaleY. ObjectAnimator.ofPropertyValuesHolder
 * can then animate several of these properties on one target at once.
 */
package com.fenmenix.myvideo.livenew.mainpage.arcview;

import android.animation.PropertyValuesHolder;

/**
 * {@link PropertyValuesHolder} helper.
 */
public class ArcAnimationHolders {

    public static final String TRANSLATION_X_PROPERTY = "translationX";
    public static final String TRANSLATION_Y_PROPERTY = "translationY";
    public static final String ROTATION_PROPERTY = "rotation";
    public static final String SCALE_X_PROPERTY = "scaleX";
    public static final String SCALE_Y_PROPERTY = "scaleY";

    /**
     * All members are static, so the private constructor blocks instantiation.
     */
    private ArcAnimationHolders() {
        // No instance.
    }

    /**
     * The varargs values are keyframes; two values give a start and an end.
     */
    public static PropertyValuesHolder ofRotation(float... values) {
        return PropertyValuesHolder.ofFloat(ROTATION_PROPERTY, values);
    }

    public static PropertyValuesHolder ofTranslationX(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X_PROPERTY, values);
    }

    public static PropertyValuesHolder ofTranslationY(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y_PROPERTY, values);
    }

    public static PropertyValuesHolder ofScaleX(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_X_PROPERTY, values);
    }

    public static PropertyValuesHolder ofScaleY(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_Y_PROPERTY, values);
    }
}
