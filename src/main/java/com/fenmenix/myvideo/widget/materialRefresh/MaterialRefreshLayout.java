/*
 * A FrameLayout that adds no behaviour of its own. Both constructors only pass their arguments on,
 * so children are laid out exactly as in a FrameLayout.
 */
package com.fenmenix.myvideo.widget.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局, the layout that MaterialRefreshListener and MaterialHeadListener report on.
 */
public class MaterialRefreshLayout extends FrameLayout {

    public MaterialRefreshLayout(Context context) {
        super(context);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
