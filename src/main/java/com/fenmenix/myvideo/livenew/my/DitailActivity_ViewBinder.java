/*
 * Binds a DitailActivity's toolbar, content pager, income and cost texts and the red line layout
 * from its layout by id. The returned ViewUnbinder holds the activity until unbind, which nulls
 * these five fields and then its own target.
 */
package com.fenmenix.myvideo.livenew.my;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class DitailActivity_ViewBinder<T extends DitailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DitailActivity_ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends DitailActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Field names differ from ids, e.g. tv_income comes from R.id.tv_ditail_income and viewPager
      // from R.id.viewpager_content; each lookup throws on a missing id or a wrong type, naming
      // the field in the message.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewPager'", ViewPager.class);
      target.tv_income = finder.findRequiredViewAsType(source, R.id.tv_ditail_income, "field 'tv_income'", TextView.class);
      target.tv_cost = finder.findRequiredViewAsType(source, R.id.tv_ditail_cost, "field 'tv_cost'", TextView.class);
      target.rl_redline = finder.findRequiredViewAsType(source, R.id.rl_redline, "field 'rl_redline'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.viewPager = null;
      target.tv_income = null;
      target.tv_cost = null;
      target.rl_redline = null;

      this.target = null;
    }
  }
}
