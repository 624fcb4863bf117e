/*
 * Binds the fragment's list, its empty-state views, a bottom bar and a line image, and routes
 * clicks on the empty layout to onViewClicked. FragmentUnbinder keeps both the fragment and the
 * clickable view, because unbind must remove the listener as well as null the fields. On teardown
 * it clears the fields first, then the listener, then the fragment reference, and that last step
 * makes a second unbind throw.
 */
package com.fenmenix.myvideo.page.center.guardian;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.rank.RankingBottomBar;

public class GuardianRankFragment_ViewBinder<T extends GuardianRankFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends GuardianRankFragment> implements Unbinder {
        protected T fragment;

        private View emptyView;

        protected FragmentUnbinder(T target, Finder finder, Object view) {
            this.fragment = target;

            target.mRecyclerView = finder.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
            target.mNsvEmptyLayout = finder.findRequiredViewAsType(view, R.id.nsv_empty_layout, "field 'mNsvEmptyLayout'", NestedScrollView.class);
            target.mTvEmptyText = finder.findRequiredViewAsType(view, R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
            // ll_empty is both a field and a click source, so it is found once as a plain View and
            // then cast for the field. The uncast reference is kept for unbind.
            View emptyView = finder.findRequiredView(view, R.id.ll_empty, "field 'mLlEmpty' and method 'onViewClicked'");
            target.mLlEmpty = finder.castView(emptyView, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
            this.emptyView = emptyView;
            // The debounced listener calls back into the fragment it captured and passes the
            // clicked view; it stays attached until unbind.
            emptyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            target.mRankingBar = finder.findRequiredViewAsType(view, R.id.ranking_bar, "field 'mRankingBar'", RankingBottomBar.class);
            // mIvLine is read from iv_touying. The field name and the id differ, so both sides
            // must be changed together.
            target.mIvLine = finder.findRequiredViewAsType(view, R.id.iv_touying, "field 'mIvLine'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.fragment;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.mRecyclerView = null;
            target.mNsvEmptyLayout = null;
            target.mTvEmptyText = null;
            target.mLlEmpty = null;
            target.mRankingBar = null;
            target.mIvLine = null;

            // The listener holds the fragment, so clearing it stops the empty view from reaching
            // the fragment after unbind.
            emptyView.setOnClickListener(null);
            this.emptyView = null;

            this.fragment = null;
        }
    }
}
