/*
 * Populates six view fields of an ExchangeGoldAdapter.HolderExchangeGold row from its item view
 * and nulls them on request. bind builds a HolderExchangeGoldUnbinder, which does every lookup in
 * its constructor and then keeps the holder in target. unbind uses target to reach the fields, and
 * once target is nulled the same field makes a second unbind throw.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class ExchangeGoldAdapter$HolderExchangeGold_ViewBinder<T extends ExchangeGoldAdapter.HolderExchangeGold> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new Unbinder is created for each bind, so each binding of a holder is cleared through its
    // own object.
    return new HolderExchangeGoldUnbinder<>(target, finder, source);
  }

  protected static class HolderExchangeGoldUnbinder<T extends ExchangeGoldAdapter.HolderExchangeGold> implements Unbinder {
    protected T target;

    protected HolderExchangeGoldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the view is missing or has another type, so the holder fails at
      // creation.
      target.tv_beansnum = finder.findRequiredViewAsType(source, R.id.tv_beansnum, "field 'tv_beansnum'", TextView.class);
      // tv_descripe is read from the id tv_description; the other ids in this file match their
      // field names.
      target.tv_descripe = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_descripe'", TextView.class);
      target.tv_costmoney = finder.findRequiredViewAsType(source, R.id.tv_costmoney, "field 'tv_costmoney'", TextView.class);
      target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
      target.iv_jinbi = finder.findRequiredViewAsType(source, R.id.iv_jinbi, "field 'iv_jinbi'", ImageView.class);
      // rl_container and rl_outcontainer are both RelativeLayouts but come from separate ids, so
      // the layout needs both.
      target.rl_outcontainer = finder.findRequiredViewAsType(source, R.id.rl_outcontainer, "field 'rl_outcontainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run only once. A second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears all six view references held by the holder.
      target.tv_beansnum = null;
      target.tv_descripe = null;
      target.tv_costmoney = null;
      target.rl_container = null;
      target.iv_jinbi = null;
      target.rl_outcontainer = null;

      // After this, the holder's fields stay null until a new bind call fills them again.
      this.target = null;
    }
  }
}
