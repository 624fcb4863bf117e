/*
 * Binds six views of one RechargeBeanAdapter.HolderRechargeBeans: bean count, description and cost
 * texts, an inner and an outer container layout, and a coin icon. The returned unbinder holds the
 * holder until unbind nulls those six fields and its target.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class RechargeBeanAdapter$HolderRechargeBeans_ViewBinder<T extends RechargeBeanAdapter.HolderRechargeBeans> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HolderRechargeBeansUnbinder<>(target, finder, source);
  }

  protected static class HolderRechargeBeansUnbinder<T extends RechargeBeanAdapter.HolderRechargeBeans> implements Unbinder {
    protected T target;

    protected HolderRechargeBeansUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Field names and ids differ in places, e.g. tv_descripe comes from R.id.tv_description;
      // lookups run in order and the first missing id or wrong type throws, leaving later fields
      // unset.
      target.tv_beansnum = finder.findRequiredViewAsType(source, R.id.tv_beansnum, "field 'tv_beansnum'", TextView.class);
      target.tv_descripe = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_descripe'", TextView.class);
      target.tv_costmoney = finder.findRequiredViewAsType(source, R.id.tv_costmoney, "field 'tv_costmoney'", TextView.class);
      target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
      target.iv_jinbi = finder.findRequiredViewAsType(source, R.id.iv_jinbi, "field 'iv_jinbi'", ImageView.class);
      target.rl_outcontainer = finder.findRequiredViewAsType(source, R.id.rl_outcontainer, "field 'rl_outcontainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This check turns a repeated unbind into an IllegalStateException rather than a quiet
      // no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_beansnum = null;
      target.tv_descripe = null;
      target.tv_costmoney = null;
      target.rl_container = null;
      target.iv_jinbi = null;
      target.rl_outcontainer = null;

      this.target = null;
    }
  }
}
