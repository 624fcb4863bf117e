/*
 * Each field refers to the very same array object as its R.styleable counterpart, so nothing is
 * copied. The arrays sit in two nested holder classes.
 */
package com.fenmenix.myvideo;

/**
 * The styleable attribute arrays of the app's custom views (res/values/attrs.xml), under the
 * names the views read them.
 */
public final class AppResources {

    /**
     * The private constructors here and in both holders allow no instances, so every array is
     * reached statically.
     */
    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] MaskImage = R.styleable.MaskImage;
        public static final int[] ScrollBehavior = R.styleable.ScrollBehavior;
        public static final int[] SmoothCheckBox = R.styleable.SmoothCheckBox;
        public static final int[] circleProgressBar = R.styleable.circleProgressBar;
        public static final int[] liveToolbar = R.styleable.liveToolbar;
        public static final int[] multiItem = R.styleable.multiItem;
        public static final int[] myClickView = R.styleable.myClickView;
        public static final int[] paletteImageView = R.styleable.paletteImageView;
        public static final int[] scaleProgressBar = R.styleable.scaleProgressBar;

        private Styleable() {
        }
    }

    /**
     * This class differs from Styleable only in letter case, and Java keeps the two names apart.
     * It holds MagicTextView alone.
     */
    public static final class styleable {
        public static final int[] MagicTextView = R.styleable.MagicTextView;

        private styleable() {
        }
    }
}
