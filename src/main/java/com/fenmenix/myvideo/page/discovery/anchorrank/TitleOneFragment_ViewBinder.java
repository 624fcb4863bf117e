/*
 * Binds five views of a TitleOneFragment and routes clicks on the date layout to its onClick. The
 * constructor looks up the views in source, keeps the date layout in dateLayoutView and installs a
 * debouncing listener on it. unbind nulls the fragment's fields, removes that listener and clears
 * both references, throwing if it runs twice.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class TitleOneFragment_ViewBinder<T extends TitleOneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TitleOneBinding<>(target, finder, source);
  }

  protected static class TitleOneBinding<T extends TitleOneFragment> implements Unbinder {
    protected T target;

    private View dateLayoutView;

    protected TitleOneBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      // The date layout is fetched untyped first so the same View can both get the click listener
      // and be cast for llDateLayout.
      view = finder.findRequiredView(source, R.id.ll_date_layout, "field 'llDateLayout' and method 'onClick'");
      target.llDateLayout = (LinearLayout) finder.castView(view, R.id.ll_date_layout, "field 'llDateLayout'", LinearLayout.class);
      // Keeping the view here lets unbind remove the listener after target.llDateLayout has
      // already been nulled.
      dateLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.tvOneTitle = finder.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tvOneTitle'", TextView.class);
      target.imgIcon = finder.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
      target.rlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDate = null;
      target.llDateLayout = null;
      target.tvOneTitle = null;
      target.imgIcon = null;
      target.rlLayout = null;

      // Removing the listener drops the view's reference to the anonymous listener, which holds
      // target.
      dateLayoutView.setOnClickListener(null);
      dateLayoutView = null;

      this.target = null;
    }
  }
}
