package com.fenmenix.myvideo.widget.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class SelectedPayTypeDialog_ViewBinder<T extends SelectedPayTypeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SelectedPayTypeDialogBinding<T>(target, finder, source);
  }

  protected static class SelectedPayTypeDialogBinding<T extends SelectedPayTypeDialog> implements Unbinder {
    protected T target;

    protected SelectedPayTypeDialogBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is missing from dialog_selectpaytype or the view
      // has another type.
      target.iv_weixin = finder.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
      target.iv_alipay = finder.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
      target.iv_cmbc = finder.findRequiredViewAsType(source, R.id.iv_cmbc, "field 'iv_cmbc'", ImageView.class);
      target.rl_contianer = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_contianer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind is one-shot; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_weixin = null;
      target.iv_alipay = null;
      target.iv_cmbc = null;
      target.rl_contianer = null;

      // Drops the dialog reference so the binding no longer holds it.
      this.target = null;
    }
  }
}
