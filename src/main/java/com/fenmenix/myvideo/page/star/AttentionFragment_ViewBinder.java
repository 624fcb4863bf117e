/*
 * Wires AttentionFragment's refresh layout and list fields to views looked up by id, then nulls
 * them on unbind. bind returns a holder that keeps the fragment so its unbind can clear the same
 * fields. Each bind allows exactly one unbind.
 */
package com.fenmenix.myvideo.page.star;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

/**
 * Binds star_ref and star_recycle from the inflated view and clears them again on unbind.
 */
public class AttentionFragment_ViewBinder<T extends AttentionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AttentionFragmentHolder<>(target, finder, source);
  }

  protected static class AttentionFragmentHolder<T extends AttentionFragment> implements Unbinder {
    protected T target;

    protected AttentionFragmentHolder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups throw if an id is missing or its view has another type, so the fields are
      // never left null after bind.
      target.star_ref = finder.findRequiredViewAsType(source, R.id.star_ref, "field 'star_ref'", SwipeRefreshLayout.class);
      target.star_recycle = finder.findRequiredViewAsType(source, R.id.star_recycle, "field 'star_recycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end, a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.star_ref = null;
      target.star_recycle = null;

      this.target = null;
    }
  }
}
