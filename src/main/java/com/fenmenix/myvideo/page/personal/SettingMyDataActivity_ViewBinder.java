/*
 * Binds the single icon_authent TextView of SettingMyDataActivity and clears it again on unbind.
 * No listeners are set, so the unbinder only keeps the target, and a second unbind throws because
 * target is nulled after the first.
 */
package com.fenmenix.myvideo.page.personal;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class SettingMyDataActivity_ViewBinder<T extends SettingMyDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends SettingMyDataActivity> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails during binding if the layout lacks icon_authent or if that view is not a TextView.
      target.icon_authent = finder.findRequiredViewAsType(source, R.id.icon_authent, "field 'icon_authent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.icon_authent = null;

      this.target = null;
    }
  }
}
