/*
 * Extends AppBarLayout.ScrollingViewBehavior without changing its dependency rule; layoutDependsOn
 * only delegates to super, so layout follows the standard scrolling view behavior.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class MyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

}
