/*
 * Ties its child to the sibling tagged "middlecontainer". layoutDependsOn and findFirstDependency
 * both pick that view by its tag. Each change of the tagged view copies its translationY onto the
 * child, so the two move as one.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.behavior.common.HeaderScrollingViewBehavior;

import java.util.List;

public class PersonInfoDenpendBehavior extends HeaderScrollingViewBehavior{

    public PersonInfoDenpendBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View findFirstDependency(List<View> views) {
        for (View view : views) {
            if ("middlecontainer".equals(view.getTag()))
                return view;
        }
        return null;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // CoordinatorLayout can run this check for every sibling, so this line logs each
        // candidate's y.
        CommonUtils.logError("PersonInfoDenpendBehavior","dependency.getY() ="+dependency.getY());

        return "middlecontainer".equals(dependency.getTag());
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(dependency.getTranslationY());
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
