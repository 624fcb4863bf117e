/*
 * Binds a HolderSearchBg's two relative layouts, search icon and search text to views found by id,
 * and later releases them. bind returns a SearchBgUnbinder whose constructor does all four
 * lookups, and its unbind nulls the same four fields and then drops the holder.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

/**
 * Binds the four search-bar views. Each is required and type-checked, failing with an error naming
 * the field.
 */
public class HolderSearchBg_ViewBinder<T extends HolderSearchBg> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run in the constructor, so bind either returns a fully bound holder or
        // throws.
        return new SearchBgUnbinder<T>(target, finder, source);
    }

    protected static class SearchBgUnbinder<T extends HolderSearchBg> implements Unbinder {
        /**
         * Non-null from construction until unbind, and the null check in unbind relies on this.
         */
        protected T target;

        protected SearchBgUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // rl_container and rl_outcontainer are separate RelativeLayout lookups with their own
            // ids, so the layout must hold both.
            target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
            target.rl_outcontainer = finder.findRequiredViewAsType(source, R.id.rl_outcontainer, "field 'rl_outcontainer'", RelativeLayout.class);
            target.iv_search = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
            target.tv_search = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        }

        /**
         * Nulls every bound field. A second call throws IllegalStateException, because target is
         * already cleared.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rl_container = null;
            target.rl_outcontainer = null;
            target.iv_search = null;
            target.tv_search = null;

            this.target = null;
        }
    }
}
