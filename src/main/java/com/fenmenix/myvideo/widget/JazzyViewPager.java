/*
 * Extends ViewPager with a choice of named transition effects and a map from page position to page
 * object. setTransitionEffect installs a page transformer for Accordion only and clears the
 * transformer for every other effect. Adapters store each page with setObjectForPosition, and
 * findViewFromObject returns it when it is a View.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager with page transition effects. Accordion folds the pages from their edges; the other
 * effects page normally. Pages register their views with setObjectForPosition; OutlineContainer
 * draws page outlines in outlineColor.
 */
public class JazzyViewPager extends ViewPager {

    /** 页面外框颜色 */
    public static int outlineColor = Color.WHITE;

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut, RotateUp,
        RotateDown, Accordion
    }

    private final HashMap<Integer, Object> objects = new HashMap<>();
    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
        if (effect == TransitionEffect.Accordion) {
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Pages more than one page width away are not in view; they get their full
                    // width back and nothing else is changed.
                    if (position < -1 || position > 1) {
                        page.setScaleX(1f);
                        return;
                    }
                    // A page leaving to the left folds towards its right edge, and one entering
                    // from the right folds towards its left edge. For example, at position -0.25
                    // the scale is 0.75, pivoted on the page's right side.
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setScaleX(1 - Math.abs(position));
                }
            });
        } else {
            // Any effect other than Accordion removes the transformer, so pages slide without
            // transformation.
            setPageTransformer(false, null);
        }
    }

    public TransitionEffect getTransitionEffect() {
        return effect;
    }

    /** 记录某一页的视图 */
    public void setObjectForPosition(Object obj, int position) {
        // One object per position: storing another object for the same position replaces the
        // earlier one.
        objects.put(position, obj);
    }

    /** 某一页的视图, 没有时为 null */
    public View findViewFromObject(int position) {
        Object obj = objects.get(position);
        // Returns null both when nothing is stored at the position and when the stored object is
        // not a View.
        return obj instanceof View ? (View) obj : null;
    }
}
