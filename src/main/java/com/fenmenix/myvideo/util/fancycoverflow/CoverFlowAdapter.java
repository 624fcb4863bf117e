package com.fenmenix.myvideo.util.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base adapter for FancyCoverFlow. Subclasses supply only the content view, and this class wraps
 * it so the gallery can draw the reflection around it.
 */
public abstract class CoverFlowAdapter extends BaseAdapter {
    /**
     * Wraps the view supplied by {@link #getCoverFlowItem(int, View, ViewGroup)} into a
     * {@link FancyCoverFlowItemWrapper} and applies the reflection settings of the cover flow.
     */
    @Override
    public final View getView(final int i, final View recycled, final ViewGroup gallery) {
        // The cast assumes this adapter is only set on a FancyCoverFlow. Any other parent throws
        // ClassCastException here.
        final FancyCoverFlow coverFlow = (FancyCoverFlow) gallery;
        final View recycledView;
        final FancyCoverFlowItemWrapper coverFlowItem;

        // Check if a recycled view is provided.
        if (recycled != null) {
            // Obtain the recycled wrapper and its content directly.
            coverFlowItem = (FancyCoverFlowItemWrapper) recycled;
            // Recycled views are always wrappers created below, and each holds its content as the
            // only child at index 0.
            recycledView = coverFlowItem.getChildAt(0);
            // Remove the recycled content during the time of usage in order to add it later again. We have
            // detached the content from the view hierarchy by doing that.
            coverFlowItem.removeAllViews();
        } else {
            // Very first time initialization.
            recycledView = null;
            coverFlowItem = new FancyCoverFlowItemWrapper(gallery.getContext());
        }

        // Get a new or recycled view from the concrete adapter.
        final View view = getCoverFlowItem(i, recycledView, gallery);
        if (view == null) {
            // A null item is rejected at once rather than leaving an empty wrapper in the gallery.
            throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        // Check if reflection is enabled.
        final boolean isReflectionEnabled = coverFlow.isReflectionEnabled();
        coverFlowItem.setReflectionEnabled(isReflectionEnabled);

        if (isReflectionEnabled) {
            // Only update the reflection specific params if it's enabled.
            coverFlowItem.setReflectionGap(coverFlow.getReflectionGap());
            coverFlowItem.setReflectionRatio(coverFlow.getReflectionRatio());
        }

        // Add our view to the wrapper and return the wrapper which will then be returned to the FancyCoverFlow.
        coverFlowItem.addView(view);
        // The wrapper takes the content's layout params so the gallery sizes the wrapper as it
        // would size the content.
        coverFlowItem.setLayoutParams(view.getLayoutParams());
        return coverFlowItem;
    }

    /**
     * Must never return null. recycled is the unwrapped content of an old item, or null on first
     * use.
     */
    public abstract View getCoverFlowItem(int i, View recycled, ViewGroup gallery);
}
