package com.fenmenix.myvideo.util.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal cover flow: a Gallery whose items CoverFlowAdapter wraps, with an optional
 * reflection under each item.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private boolean reflectionEnabled = false;
    private float reflectionRatio = 0.4f;
    private int reflectionGap = 20;

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        this.reflectionEnabled = reflectionEnabled;
    }

    /** Height of the reflection as a share of the item's height. */
    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
    }

    /** Space between an item and its reflection, in pixels. */
    public int getReflectionGap() {
        return reflectionGap;
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
    }
}
