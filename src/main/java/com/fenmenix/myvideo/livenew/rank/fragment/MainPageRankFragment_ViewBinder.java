/*
 * Looks up the rank list RecyclerView and its SwipeRefreshLayout in source and stores them on
 * MainPageRankFragment. FragmentUnbinder keeps the fragment so that unbind can null both fields
 * and then its own reference, which makes a second unbind throw.
 */
package com.fenmenix.myvideo.livenew.rank.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class MainPageRankFragment_ViewBinder<T extends MainPageRankFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends MainPageRankFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRankListView = finder.findRequiredViewAsType(source, R.id.rc_rank_list, "field 'mRankListView'", RecyclerView.class);
      // Both lookups run in the constructor, so source must already contain rc_rank_list and
      // srl_rank_data_ref when bind is called.
      target.mSrlDataRef = finder.findRequiredViewAsType(source, R.id.srl_rank_data_ref, "field 'mSrlDataRef'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRankListView = null;
      target.mSrlDataRef = null;

      this.target = null;
    }
  }
}
