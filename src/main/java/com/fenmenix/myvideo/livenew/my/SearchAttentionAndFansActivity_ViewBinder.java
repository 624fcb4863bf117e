/*
 * Binds a SearchAttentionAndFansActivity's refresh layout, list, cancel text, input box and delete
 * icon by id. The returned unbinder holds the activity, and unbind nulls these five fields and
 * then its target, so each bind pairs with at most one unbind.
 */
package com.fenmenix.myvideo.livenew.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

/**
 * ViewBinder for com.fenmenix.myvideo.livenew.my.SearchAttentionAndFansActivity
 */
public class SearchAttentionAndFansActivity_ViewBinder<T extends com.fenmenix.myvideo.livenew.my.SearchAttentionAndFansActivity> implements ViewBinder<T> {

    @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends com.fenmenix.myvideo.livenew.my.SearchAttentionAndFansActivity> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in field order and the first missing id or mismatched type throws, leaving
      // later fields unset; tv_cancel, for example, is bound to R.id.tv_searchorcancel.
      target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
      target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
      target.tv_cancel = finder.findRequiredViewAsType(source, R.id.tv_searchorcancel, "field 'tv_cancel'", TextView.class);
      target.et_input = finder.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
      target.iv_delete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This check makes a second unbind throw rather than clear fields of an activity the
      // unbinder no longer holds.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swiperefreshlayout = null;
      target.recyclerview = null;
      target.tv_cancel = null;
      target.et_input = null;
      target.iv_delete = null;

      this.target = null;
    }


  }
}
