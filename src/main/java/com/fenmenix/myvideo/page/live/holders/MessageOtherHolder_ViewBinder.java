package com.fenmenix.myvideo.page.live.holders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

/**
 * Binds the nine views of a MessageOtherHolder from source and clears them on unbind. bind returns
 * a MessageOtherHolderUnbinder whose constructor fills every field in order. The holder's view
 * fields are set only between that call and unbind.
 */
public class MessageOtherHolder_ViewBinder<T extends MessageOtherHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MessageOtherHolderUnbinder<>(target, finder, source);
    }

    protected static class MessageOtherHolderUnbinder<T extends MessageOtherHolder> implements Unbinder {
        protected T target;

        protected MessageOtherHolderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // MessageSysHolder_ViewBinder looks up the same R ids am_photo_iv, am_vip_iv,
            // am_title_tv, am_time_tv and am_status_tv for its holder, so renaming one of these
            // ids affects both binders.
            target.am_photo_iv = finder.findRequiredViewAsType(source, R.id.am_photo_iv, "field 'am_photo_iv'", ImageView.class);
            target.am_vip_iv = finder.findRequiredViewAsType(source, R.id.am_vip_iv, "field 'am_vip_iv'", ImageView.class);
            target.am_center_ll = finder.findRequiredViewAsType(source, R.id.am_center_ll, "field 'am_center_ll'", LinearLayout.class);
            target.am_title_tv = finder.findRequiredViewAsType(source, R.id.am_title_tv, "field 'am_title_tv'", TextView.class);
            target.am_time_tv = finder.findRequiredViewAsType(source, R.id.am_time_tv, "field 'am_time_tv'", TextView.class);
            target.am_status_tv = finder.findRequiredViewAsType(source, R.id.am_status_tv, "field 'am_status_tv'", TextView.class);
            target.am_right_iv = finder.findRequiredViewAsType(source, R.id.am_right_iv, "field 'am_right_iv'", ImageView.class);
            target.am_video_iv = finder.findRequiredViewAsType(source, R.id.am_video_iv, "field 'am_video_iv'", ImageView.class);
            // level_view must be a LevelView in the layout, not a plain view, or the typed lookup
            // fails.
            target.level_view = finder.findRequiredViewAsType(source, R.id.level_view, "field 'level_view'", LevelView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag: it is null after the first unbind, so a second
            // call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // These are reset in the same set the constructor assigns, so the holder holds no view
            // after unbind.
            target.am_photo_iv = null;
            target.am_vip_iv = null;
            target.am_center_ll = null;
            target.am_title_tv = null;
            target.am_time_tv = null;
            target.am_status_tv = null;
            target.am_right_iv = null;
            target.am_video_iv = null;
            target.level_view = null;
            this.target = null;
        }
    }
}
