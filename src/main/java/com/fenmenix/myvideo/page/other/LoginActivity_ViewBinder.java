/*
 * Connects the login screen's views to LoginActivity's fields through ButterKnife and releases
 * them on unbind. bind returns a ViewUnbinder that performs all lookups in its constructor and
 * remembers the activity. The activity holds that Unbinder and calls unbind once when its views go
 * away. After that the target is null and a second call fails.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

public class LoginActivity_ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding is eager: any missing or mistyped view throws before an Unbinder is returned.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws with the quoted field description when the id is absent from source or
      // the view cannot be cast to the class given.
      target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
      target.login_top_ll = finder.findRequiredViewAsType(source, R.id.login_top_ll, "field 'login_top_ll'", LinearLayout.class);
      target.login_phone_ll = finder.findRequiredViewAsType(source, R.id.login_phone_ll, "field 'login_phone_ll'", LinearLayout.class);
      target.login_phone_et = finder.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
      target.login_pwd_ll = finder.findRequiredViewAsType(source, R.id.login_pwd_ll, "field 'login_pwd_ll'", RelativeLayout.class);
      target.rl_login_forget_layout = finder.findRequiredViewAsType(source, R.id.rl_login_forget_layout, "field 'rl_login_forget_layout'", RelativeLayout.class);
      target.ll_reg_country = finder.findRequiredViewAsType(source, R.id.ll_reg_country, "field 'll_reg_country'", RelativeLayout.class);
      target.tv_reg_country = finder.findRequiredViewAsType(source, R.id.tv_reg_country, "field 'tv_reg_country'", TextView.class);
      target.tv_reg_country_code = finder.findRequiredViewAsType(source, R.id.tv_reg_country_code, "field 'tv_reg_country_code'", TextView.class);
      target.login_pwd_et = finder.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'login_pwd_et'", EditText.class);
      // login_forget_btn is declared as a TextView. The layout may use a Button here too, since
      // Button extends TextView, but an ImageView would fail the cast.
      target.login_forget_btn = finder.findRequiredViewAsType(source, R.id.login_forget_btn, "field 'login_forget_btn'", TextView.class);
      target.login_login_btn = finder.findRequiredViewAsType(source, R.id.login_login_btn, "field 'login_login_btn'", Button.class);
      target.img_clear = finder.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
      // The password-visibility toggle must be a CheckBox (or subclass) in the layout, or this
      // cast throws.
      target.cb_login_pwd_show = finder.findRequiredViewAsType(source, R.id.cb_login_pwd_show, "field 'cb_login_pwd_show'", CheckBox.class);
      target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Rejects a second unbind; the local copy is read once before the field is cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Mirrors every assignment in the constructor, so adding a bound field means adding its null
      // line here as well.
      target.coordinatorLayout = null;
      target.toolbar = null;
      target.login_top_ll = null;
      target.login_phone_ll = null;
      target.login_phone_et = null;
      target.login_pwd_ll = null;
      target.rl_login_forget_layout = null;
      target.ll_reg_country = null;
      target.tv_reg_country = null;
      target.tv_reg_country_code = null;
      target.login_pwd_et = null;
      target.login_forget_btn = null;
      target.login_login_btn = null;
      target.img_clear = null;
      target.cb_login_pwd_show = null;
      target.tv_version = null;

      // Nulled last; this is the state the guard above tests.
      this.target = null;
    }
  }
}
