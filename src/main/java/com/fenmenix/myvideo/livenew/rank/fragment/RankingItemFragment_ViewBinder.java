/*
 * Wires five views from the fragment's layout into RankingItemFragment's fields and clears them
 * again. bind creates a FragmentBinding, whose constructor does every lookup at once, and the
 * Unbinder it returns must be called once. After that, the fragment's five fields are null and the
 * binding no longer holds the fragment.
 */
package com.fenmenix.myvideo.livenew.rank.fragment;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.rank.RankingBottomBar;
import com.fenmenix.myvideo.widget.base.AutoRefreshRecyclerView;

public class RankingItemFragment_ViewBinder<T extends RankingItemFragment>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return new FragmentBinding<>(target, finder, source);
	}

	protected static class FragmentBinding<T extends RankingItemFragment>
			implements Unbinder {
		protected T target;

		/**
		 * Each lookup is required and typed, so a layout missing one of these ids, or holding a
		 * view of another class, throws before the later fields are set; fields assigned before
		 * the failing lookup stay set on the fragment.
		 */
		protected FragmentBinding(T target, Finder finder, Object source) {
			this.target = target;
			target.mRecyclerView = finder.findRequiredViewAsType(source,
					R.id.recycler_view, "field 'mRecyclerView'",
					AutoRefreshRecyclerView.class);
			target.mNsvEmptyLayout = finder.findRequiredViewAsType(source,
					R.id.nsv_empty_layout, "field 'mNsvEmptyLayout'",
					NestedScrollView.class);
			target.mTvEmptyText = finder.findRequiredViewAsType(source,
					R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
			target.mLlEmpty = finder.findRequiredViewAsType(source,
					R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
			target.mRankingBar = finder.findRequiredViewAsType(source,
					R.id.ranking_bar, "field 'mRankingBar'",
					RankingBottomBar.class);
		}

		/**
		 * Nulls every bound field, which is what the fragment's null checks on mRecyclerView rely
		 * on after onDestroyView. Calling this a second time throws.
		 */
		@Override
		public void unbind() {
			T target = this.target;
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.mRecyclerView = null;
			target.mNsvEmptyLayout = null;
			target.mTvEmptyText = null;
			target.mLlEmpty = null;
			target.mRankingBar = null;

			// Clearing target is what makes a second unbind throw at the null check above.
			this.target = null;
		}
	}
}
