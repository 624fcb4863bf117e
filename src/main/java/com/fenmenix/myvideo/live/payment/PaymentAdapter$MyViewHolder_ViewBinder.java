/*
 * Binds the three TextViews of a payment list row when the holder is created and sets them back to
 * null in unbind; bind returns the Unbinder that does both.
 */
package com.fenmenix.myvideo.live.payment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

/**
 * Binds the three TextViews of a MyViewHolder to the views inside source.
 */
public class PaymentAdapter$MyViewHolder_ViewBinder<T extends PaymentAdapter.MyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The generic T lets subclasses of MyViewHolder use this same binder.
        return new ViewHolderUnbinder<>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends PaymentAdapter.MyViewHolder> implements Unbinder {
        protected T target;

        /**
         * Each view is looked up once, here; a missing id or a view of the wrong type throws.
         */
        protected ViewHolderUnbinder(final T target, Finder finder, Object source) {
            // The holder is kept so that unbind can null its fields later.
            this.target = target;

            target.tvJindou = finder.findRequiredViewAsType(source, R.id.tv_jindou, "field 'tvJindou'", TextView.class);
            target.tvMonry = finder.findRequiredViewAsType(source, R.id.tv_monry, "field 'tvMonry'", TextView.class);
            target.tvGiveJindou = finder.findRequiredViewAsType(source, R.id.tv_give_jindou, "field 'tvGiveJindou'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, since target is set to null at the end of the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvJindou = null;
            target.tvMonry = null;
            target.tvGiveJindou = null;

            // This null is what the check at the start of unbind tests.
            this.target = null;
        }
    }
}
