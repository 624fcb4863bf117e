/*
 * Binds three text views of an IncomeAdapter.HolderGold row by id and clears them on unbind. bind
 * creates a HolderGoldUnbinder whose constructor does the lookups. The same object later nulls the
 * fields and its own target.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class IncomeAdapter$HolderGold_ViewBinder<T extends IncomeAdapter.HolderGold> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HolderGoldUnbinder<>(target, finder, source);
  }

  protected static class HolderGoldUnbinder<T extends IncomeAdapter.HolderGold> implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    protected T target;

    protected HolderGoldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if a view is missing or has another type.
      target.tv_sendgif = finder.findRequiredViewAsType(source, R.id.tv_sendgif, "field 'tv_sendgif'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      target.tv_goldvalue = finder.findRequiredViewAsType(source, R.id.tv_goldvalue, "field 'tv_goldvalue'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run only once. A second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_sendgif = null;
      target.tv_time = null;
      target.tv_goldvalue = null;

      // A null target is what the check above treats as already unbound.
      this.target = null;
    }
  }
}
