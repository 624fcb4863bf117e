/*
 * Fills six view fields of FirstPageAttentionFragment from the inflated view: the refresh layout,
 * the list, an error view and three no-data views. bind hands back an Unbinder that holds the
 * fragment until its single unbind nulls those fields. The fragment must keep that Unbinder so it
 * can release its views.
 */
package com.fenmenix.myvideo.page.star;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class FirstPageAttentionFragment_ViewBinder<T extends FirstPageAttentionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned holder is what later clears the fields, so it is the only route to unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FirstPageAttentionFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so ButterKnife throws if the layout lacks any of these ids.
      target.star_ref = finder.findRequiredViewAsType(source, R.id.star_ref, "field 'star_ref'", SwipeRefreshLayout.class);
      target.star_recycle = finder.findRequiredViewAsType(source, R.id.star_recycle, "field 'star_recycle'", RecyclerView.class);
      // Unlike the other five fields, errorview is fetched as a plain View with no type check.
      target.errorview = finder.findRequiredView(source, R.id.include_errorview, "field 'errorview'");
      // These three views back the fragment's empty-list display and are bound whether or not they
      // are shown.
      target.noDataLinearLayout = finder.findRequiredViewAsType(source, R.id.noDataLinearLayout, "field 'noDataLinearLayout'", LinearLayout.class);
      target.noDataIv = finder.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
      target.noDataTv = finder.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    }

    /**
     * Clears every bound field. A second call throws, because target is set to null at the end.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.star_ref = null;
      target.star_recycle = null;
      target.errorview = null;
      target.noDataLinearLayout = null;
      target.noDataIv = null;
      target.noDataTv = null;

      this.target = null;
    }
  }
}
