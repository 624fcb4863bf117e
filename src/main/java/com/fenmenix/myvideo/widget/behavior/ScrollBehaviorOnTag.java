/*
 * Makes its child depend only on the sibling tagged "tags_container", found by the same tag test
 * in layoutDependsOn and findFirstDependency. Each change of that sibling copies its translationY
 * onto the child. isTagView also records the first tagged view it sees in a weak reference, so the
 * behavior does not keep that view alive.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.widget.behavior.common.HeaderScrollingViewBehavior;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A  {@link android.support.design.widget.CoordinatorLayout.Behavior} that makes the child follow the translation of
 * the view tagged "tags_container".
 */
public class ScrollBehaviorOnTag extends HeaderScrollingViewBehavior {
    private int scrollOffset;
    /**
     * Set only the first time isTagView matches and never replaced, even if a different tagged
     * view appears later.
     */
    WeakReference<View> taggedView;

    public ScrollBehaviorOnTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isTagView(dependency);
    }

    @Override
    protected View findFirstDependency(List<View> views) {
        for (View view : views) {
            if (isTagView(view))
                return view;
        }
        return null;
    }

    private boolean isTagView(View dependency) {
        boolean isTagView = "tags_container".equals(dependency.getTag());

        if (isTagView && taggedView == null) {
            taggedView = new WeakReference<>(dependency);
        }

        return isTagView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(dependency.getTranslationY());
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
