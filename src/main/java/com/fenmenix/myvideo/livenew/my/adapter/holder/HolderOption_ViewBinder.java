/*
 * Connects a HolderOption to the views in its item layout. bind creates a ViewUnbinder, whose
 * constructor looks up four required views by id and stores them in the holder's fields, and
 * unbind later clears those same fields. If the layout lacks any of these ids, or holds a view of
 * another class under one, the lookup throws, so binding fails at once instead of leaving a field
 * null.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class HolderOption_ViewBinder<T extends com.fenmenix.myvideo.livenew.my.adapter.holder.HolderOption> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.fenmenix.myvideo.livenew.my.adapter.holder.HolderOption> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_attention = finder.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
      target.tv_berries = finder.findRequiredViewAsType(source, R.id.tv_berries, "field 'tv_berries'", TextView.class);
      target.tv_sendmsg = finder.findRequiredViewAsType(source, R.id.tv_sendmsg, "field 'tv_sendmsg'", TextView.class);
      target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbind works only once: a second call finds target already null and throws with a clear
      // message.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_attention = null;
      target.tv_berries = null;
      target.tv_sendmsg = null;
      target.rl_container = null;

      this.target = null;
    }
  }
}
