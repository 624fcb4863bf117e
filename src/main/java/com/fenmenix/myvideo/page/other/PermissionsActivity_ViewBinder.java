/*
 * Binds the single ap_bottom_iv image of a PermissionsActivity and clears it on unbind; the
 * BoundActivityUnbinder returned by bind holds the activity until then.
 */
package com.fenmenix.myvideo.page.other;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class PermissionsActivity_ViewBinder<T extends PermissionsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new BoundActivityUnbinder<>(target, finder, source);
    }

    protected static class BoundActivityUnbinder<T extends PermissionsActivity> implements Unbinder {
        protected T target;

        protected BoundActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            ImageView view;
            // The view is looked up into a local first and then stored, which ends the same as
            // assigning directly. A missing id or a non-ImageView throws before the field changes.
            view = finder.findRequiredViewAsType(source, R.id.ap_bottom_iv, "field 'ap_bottom_iv'", ImageView.class);
            target.ap_bottom_iv = view;
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.ap_bottom_iv = null;

            this.target = null;
        }
    }
}
