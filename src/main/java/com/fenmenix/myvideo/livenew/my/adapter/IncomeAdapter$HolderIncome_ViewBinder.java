/*
 * Binds one IncomeAdapter.HolderIncome's title, time, paid amount, added amount and order number
 * texts by id, and unbinds by nulling those five fields and the stored holder.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class IncomeAdapter$HolderIncome_ViewBinder<T extends IncomeAdapter.HolderIncome> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HolderIncomeUnbinder<>(target, finder, source);
  }

  protected static class HolderIncomeUnbinder<T extends IncomeAdapter.HolderIncome> implements Unbinder {
    protected T target;

    protected HolderIncomeUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      // Two fields take ids with other words: tv_paymoney is R.id.tv_costmoney and tv_addNum is
      // R.id.tv_addmoney, so a text meant for tv_addNum must sit under the tv_addmoney id in the
      // layout.
      target.tv_paymoney = finder.findRequiredViewAsType(source, R.id.tv_costmoney, "field 'tv_paymoney'", TextView.class);
      target.tv_addNum = finder.findRequiredViewAsType(source, R.id.tv_addmoney, "field 'tv_addNum'", TextView.class);
      target.tv_orderno = finder.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tv_orderno'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After one unbind the holder reference is null, so a repeat throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_title = null;
      target.tv_time = null;
      target.tv_paymoney = null;
      target.tv_addNum = null;
      target.tv_orderno = null;

      this.target = null;
    }
  }
}
