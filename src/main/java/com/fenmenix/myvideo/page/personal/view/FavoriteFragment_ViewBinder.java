/*
 * Fills a FavoriteFragment's RecyclerView and SwipeRefreshLayout fields from its layout, then
 * empties them on unbind. bind must run first. It returns a FragmentUnbinder that holds the
 * fragment until unbind, which may be called only once.
 */
package com.fenmenix.myvideo.page.personal.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class FavoriteFragment_ViewBinder<T extends com.fenmenix.myvideo.page.personal.view.FavoriteFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends com.fenmenix.myvideo.page.personal.view.FavoriteFragment> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws an IllegalStateException naming this field when source
            // lacks the id or the view has another class, so bind stops at the first bad view.
            target.mFragmentFavoriteLv = finder.findRequiredViewAsType(source, R.id.fragment_favorite_lv, "field 'mFragmentFavoriteLv'", RecyclerView.class);
            target.mFragmentFavoriteSrl = finder.findRequiredViewAsType(source, R.id.fragment_favorite_srl, "field 'mFragmentFavoriteSrl'", SwipeRefreshLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means an earlier unbind already ran.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Nulling both views means the fragment no longer refers to them after unbind.
            target.mFragmentFavoriteLv = null;
            target.mFragmentFavoriteSrl = null;
            this.target = null;//清空binding
        }
    }
}
