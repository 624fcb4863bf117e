/*
 * Binds the second registration step's views into RegisterActivity1 through ButterKnife and clears
 * them on unbind. The constructor of RegisterActivity1Binder does all lookups and keeps the
 * activity until unbind is called once.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

public class RegisterActivity1_ViewBinder<T extends RegisterActivity1> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen in this constructor call, so a layout lacking any listed id fails
        // here.
        return new RegisterActivity1Binder<>(target, finder, source);
    }

    protected static class RegisterActivity1Binder<T extends RegisterActivity1> implements Unbinder {
        protected T target;

        protected RegisterActivity1Binder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws, naming the quoted field, if the id is missing or the view has
            // another type. reg_check_ll and reg_pwd_ll must be RelativeLayouts while reg_top_ll
            // is a LinearLayout.
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
            target.reg_top_ll = finder.findRequiredViewAsType(source, R.id.reg_top_ll, "field 'reg_top_ll'", LinearLayout.class);
            target.reg_check_ll = finder.findRequiredViewAsType(source, R.id.reg_check_ll, "field 'reg_check_ll'", RelativeLayout.class);
            target.reg_pwd_ll = finder.findRequiredViewAsType(source, R.id.reg_pwd_ll, "field 'reg_pwd_ll'", RelativeLayout.class);
            target.reg_pwd_et = finder.findRequiredViewAsType(source, R.id.reg_pwd_et, "field 'reg_pwd_et'", EditText.class);
            target.reg_ok_btn = finder.findRequiredViewAsType(source, R.id.reg_ok_btn, "field 'reg_ok_btn'", Button.class);
            target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws because target is already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Releases each view taken in the constructor before the target itself is dropped,
            // keeping the guard valid for repeat calls.
            target.toolbar=null;
            target.reg_top_ll=null;
            target.reg_check_ll=null;
            target.reg_pwd_ll=null;
            target.reg_pwd_et=null;
            target.reg_ok_btn=null;
            target.coordinatorLayout=null;
            this.target = null;
        }
    }
}
