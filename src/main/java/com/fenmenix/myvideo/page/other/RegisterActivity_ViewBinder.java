/*
 * Binds the first registration step's views (phone, verification code, timer and country rows)
 * into RegisterActivity through ButterKnife. bind creates a RegisterActivityBinder that performs
 * every lookup in its constructor and keeps the activity. The activity calls unbind once to null
 * the fields and drop that reference.
 */
package com.fenmenix.myvideo.page.other;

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

public class RegisterActivity_ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RegisterActivityBinder<>(target, finder, source);
    }

    protected static class RegisterActivityBinder<T extends RegisterActivity> implements Unbinder {
        protected T target;

        protected RegisterActivityBinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws, quoting the field description, when an id is absent
            // or the view is of another class. No field is optional, so the layout must contain
            // all eleven ids.
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
            target.ll_reg_country = finder.findRequiredViewAsType(source, R.id.ll_reg_country, "field 'll_reg_country'", RelativeLayout.class);
            target.reg_base_phone_ll = finder.findRequiredViewAsType(source, R.id.reg_base_phone_ll, "field 'reg_base_phone_ll'", LinearLayout.class);
            target.reg_verification_ll = finder.findRequiredViewAsType(source, R.id.reg_verification_ll, "field 'reg_verification_ll'", RelativeLayout.class);
            target.reg_base_next_btn = finder.findRequiredViewAsType(source, R.id.reg_base_next_btn, "field 'reg_base_next_btn'", Button.class);
            target.reg_base_phone_et = finder.findRequiredViewAsType(source, R.id.reg_base_phone_et, "field 'reg_base_phone_et'", EditText.class);
            target.reg_verification_et = finder.findRequiredViewAsType(source, R.id.reg_verification_et, "field 'reg_verification_et'", EditText.class);
            target.reg_timer_tv = finder.findRequiredViewAsType(source, R.id.reg_timer_tv, "field 'reg_timer_tv'", TextView.class);
            // reg_timer_btn is an ImageView and reg_timer_tv a TextView. Swapping either view's
            // type in the layout breaks these casts.
            target.reg_timer_btn = finder.findRequiredViewAsType(source, R.id.reg_timer_btn, "field 'reg_timer_btn'", ImageView.class);
            // The country code and country name ids are shared with the login and forgot-password
            // binders.
            target.tv_reg_country_code = finder.findRequiredViewAsType(source, R.id.tv_reg_country_code, "field 'tv_reg_country_code'", TextView.class);
            target.tv_reg_country = finder.findRequiredViewAsType(source, R.id.tv_reg_country, "field 'tv_reg_country'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbind works once; later calls throw IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Each field assigned in the constructor is cleared here; a newly bound field needs
            // its own line.
            target.toolbar = null;
            target.ll_reg_country = null;
            target.reg_base_phone_ll = null;
            target.reg_verification_ll = null;
            target.reg_base_next_btn = null;
            target.reg_base_phone_et = null;
            target.reg_verification_et = null;
            target.reg_timer_tv = null;
            target.reg_timer_btn = null;
            target.tv_reg_country_code = null;
            target.tv_reg_country = null;

            // Dropped after the fields so a null target always means all views were already
            // released.
            this.target = null;
        }
    }
}
