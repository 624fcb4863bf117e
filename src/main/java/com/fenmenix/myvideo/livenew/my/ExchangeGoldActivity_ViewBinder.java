/*
 * Binds eight views of an ExchangeGoldActivity by id: the top background, the count title and
 * count texts, the list, a copy row, the toolbar, the details text and the title. The
 * BindingUnbinder keeps the activity until unbind nulls all eight fields and its target; calling
 * unbind again throws.
 */
package com.fenmenix.myvideo.livenew.my;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class ExchangeGoldActivity_ViewBinder<T extends ExchangeGoldActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends ExchangeGoldActivity> implements Unbinder {
    protected T target;

    protected BindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each field comes from the id in its call, which can differ from its name: ll_copy is
      // R.id.atd_ll and tv_detaile is R.id.tv_recharge_details, so renaming an id means editing
      // the call, not the field.
      target.rl_topbg = finder.findRequiredViewAsType(source, R.id.rl_topbg, "field 'rl_topbg'", RelativeLayout.class);
      target.tv_numtitle = finder.findRequiredViewAsType(source, R.id.tv_numtitle, "field 'tv_numtitle'", TextView.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_container, "field 'recyclerView'", RecyclerView.class);
      target.ll_copy = finder.findRequiredViewAsType(source, R.id.atd_ll, "field 'll_copy'", LinearLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.tv_detaile = finder.findRequiredViewAsType(source, R.id.tv_recharge_details, "field 'tv_detaile'", TextView.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    /**
     * Nulling the fields drops the activity's references to these eight views once the layout is
     * no longer used.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_topbg = null;
      target.tv_numtitle = null;
      target.tv_num = null;
      target.recyclerView = null;
      target.ll_copy = null;
      target.toolbar = null;
      target.tv_detaile = null;
      target.tv_title = null;

      this.target = null;
    }
  }
}
