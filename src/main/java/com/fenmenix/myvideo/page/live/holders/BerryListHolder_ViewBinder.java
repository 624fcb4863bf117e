/*
 * Binds the five views of a BerryListHolder from source into the holder's fields and clears them
 * when the returned unbinder runs. The BerryListHolderUnbinder constructor does the lookups, so
 * bind returns with the holder already filled.
 */
package com.fenmenix.myvideo.page.live.holders;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class BerryListHolder_ViewBinder<T extends BerryListHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BerryListHolderUnbinder<>(target, finder, source);
    }

    protected static class BerryListHolderUnbinder<T extends BerryListHolder> implements Unbinder {
        protected T target;

        protected BerryListHolderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Each id must exist in source as the stated class; otherwise the finder raises an
            // error naming the quoted field, and fields assigned before it stay set.
            target.abl_photo_iv = finder.findRequiredViewAsType(source, R.id.abl_photo_iv, "field 'abl_photo_iv'", ImageView.class);
            target.abl_vip_iv = finder.findRequiredViewAsType(source, R.id.abl_vip_iv, "field 'abl_vip_iv'", ImageView.class);
            target.abl_nickname_tv = finder.findRequiredViewAsType(source, R.id.abl_nickname_tv, "field 'abl_nickname_tv'", TextView.class);
            target.abl_time_tv = finder.findRequiredViewAsType(source, R.id.abl_time_tv, "field 'abl_time_tv'", TextView.class);
            target.abl_plan_berr = finder.findRequiredViewAsType(source, R.id.abl_plan_berr, "field 'abl_plan_berr'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // unbind works once: it nulls target at the end, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The fields reset here match the five set in the constructor one for one.
            target.abl_photo_iv = null;
            target.abl_vip_iv = null;
            target.abl_nickname_tv = null;
            target.abl_time_tv = null;
            target.abl_plan_berr = null;
            this.target = null;
        }
    }
}
