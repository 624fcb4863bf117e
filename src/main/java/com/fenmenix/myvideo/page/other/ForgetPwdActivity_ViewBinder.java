/*
 * Binds the views of the forgot-password screen into ForgetPwdActivity's fields through
 * ButterKnife and clears them again on unbind. bind builds a ViewUnbinder whose constructor does
 * every lookup at once. The activity must keep the returned Unbinder and call unbind exactly once,
 * after which the binder holds no reference to the activity. The target field is the only state
 * shared between the two phases, and a null target marks the binding as spent.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.widget.Button;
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

public class ForgetPwdActivity_ViewBinder<T extends ForgetPwdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Lookups run inside the constructor, so a missing or wrongly typed view throws here at
        // bind time rather than on first use.
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ForgetPwdActivity> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            // Stored before any lookup. If a lookup below throws, the constructor never returns,
            // so no Unbinder exists to clear the fields already assigned.
            this.target = target;

            // findRequiredViewAsType finds the id in source and casts it to the given class. It
            // throws, quoting the field description, if the view is absent or of another type. The
            // order of lookups only decides which missing view is reported first.
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
            target.forget_top_ll = finder.findRequiredViewAsType(source, R.id.forget_top_ll, "field 'forget_top_ll'", LinearLayout.class);
            target.forget_phone_ll = finder.findRequiredViewAsType(source, R.id.forget_phone_ll, "field 'forget_phone_ll'", LinearLayout.class);
            target.forget_phone_et = finder.findRequiredViewAsType(source, R.id.forget_phone_et, "field 'forget_phone_et'", EditText.class);
            target.forget_check_rl = finder.findRequiredViewAsType(source, R.id.forget_check_rl, "field 'forget_check_rl'", RelativeLayout.class);
            target.forget_check_et = finder.findRequiredViewAsType(source, R.id.forget_check_et, "field 'forget_check_et'", EditText.class);
            target.forget_timer_tv = finder.findRequiredViewAsType(source, R.id.forget_timer_tv, "field 'forget_timer_tv'", TextView.class);
            target.forget_timer_btn = finder.findRequiredViewAsType(source, R.id.forget_timer_btn, "field 'forget_timer_btn'", ImageView.class);
            target.forget_new_pwd_rl = finder.findRequiredViewAsType(source, R.id.forget_new_pwd_rl, "field 'forget_new_pwd_rl'", RelativeLayout.class);
            target.forget_new_pwd_et = finder.findRequiredViewAsType(source, R.id.forget_new_pwd_et, "field 'forget_new_pwd_et'", EditText.class);
            target.forget_see_pwd_btn = finder.findRequiredViewAsType(source, R.id.forget_see_pwd_btn, "field 'forget_see_pwd_btn'", ImageView.class);
            target.forget_forget_btn = finder.findRequiredViewAsType(source, R.id.forget_forget_btn, "field 'forget_forget_btn'", Button.class);
            // ll_reg_country, tv_reg_country and tv_reg_country_code are the same ids the login
            // and register binders use, so this layout must carry those exact ids.
            target.ll_reg_country = finder.findRequiredViewAsType(source, R.id.ll_reg_country, "field 'll_reg_country'", RelativeLayout.class);
            target.tv_reg_country = finder.findRequiredViewAsType(source, R.id.tv_reg_country, "field 'tv_reg_country'", TextView.class);
            target.tv_reg_country_code = finder.findRequiredViewAsType(source, R.id.tv_reg_country_code, "field 'tv_reg_country_code'", TextView.class);
            target.img_clear = finder.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
            target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Every field set in the constructor is nulled here, so a field added above needs a
            // matching line or the activity keeps that view after unbind.
            target.toolbar = null;
            target.forget_top_ll = null;
            target.forget_phone_ll = null;
            target.forget_phone_et = null;
            target.forget_check_rl = null;
            target.forget_check_et = null;
            target.forget_timer_tv = null;
            target.forget_timer_btn = null;
            target.forget_new_pwd_rl = null;
            target.forget_new_pwd_et = null;
            target.forget_see_pwd_btn = null;
            target.forget_forget_btn = null;
            target.ll_reg_country = null;
            target.tv_reg_country = null;
            target.tv_reg_country_code = null;
            target.img_clear = null;
            target.coordinatorLayout = null;

            // Cleared after the fields so that the guard above rejects any repeated call.
            this.target = null;
        }
    }
}
