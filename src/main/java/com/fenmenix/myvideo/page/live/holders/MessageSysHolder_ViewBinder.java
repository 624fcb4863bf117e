/*
 * Binds the six views of a MessageSysHolder from source into its fields and clears them again on
 * unbind. The lookups run inside the MessageSysHolderUnbinder constructor, so the holder is filled
 * as soon as bind returns.
 */
package com.fenmenix.myvideo.page.live.holders;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class MessageSysHolder_ViewBinder<T extends MessageSysHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MessageSysHolderUnbinder<>(target, finder, source);
    }

    protected static class MessageSysHolderUnbinder<T extends MessageSysHolder> implements Unbinder {
        protected T target;

        protected MessageSysHolderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // Only amp_fg_rl is particular to this holder; the other five ids are the same R ids
            // that MessageOtherHolder_ViewBinder looks up.
            target.amp_fg_rl = finder.findRequiredViewAsType(source, R.id.amp_fg_rl, "field 'amp_fg_rl'", RelativeLayout.class);
            // A missing id or a view of another class makes the finder throw with the quoted field
            // name, leaving the earlier fields set.
            target.am_photo_iv = finder.findRequiredViewAsType(source, R.id.am_photo_iv, "field 'am_photo_iv'", ImageView.class);
            target.am_vip_iv = finder.findRequiredViewAsType(source, R.id.am_vip_iv, "field 'am_vip_iv'", ImageView.class);
            target.am_title_tv = finder.findRequiredViewAsType(source, R.id.am_title_tv, "field 'am_title_tv'", TextView.class);
            target.am_status_tv = finder.findRequiredViewAsType(source, R.id.am_status_tv, "field 'am_status_tv'", TextView.class);
            target.am_time_tv = finder.findRequiredViewAsType(source, R.id.am_time_tv, "field 'am_time_tv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Throws on a repeat call, since target is nulled at the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.amp_fg_rl = null;
            target.am_photo_iv = null;
            target.am_vip_iv = null;
            target.am_title_tv = null;
            target.am_status_tv = null;
            target.am_time_tv = null;
            this.target = null;
        }
    }
}
