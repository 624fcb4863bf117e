/*
 * Binds a LiveHolder's view fields: bind returns a LiveHolderUnbinder, whose constructor finds
 * each view in source through the Finder and assigns it to the target. Its unbind later sets the
 * same fields back to null. The constructor and unbind must list the same fields, or a bound view
 * would outlive the unbind.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

/**
 * Binds LiveHolder's annotated fields. Every listed view is required, so a missing id or a wrong
 * view class fails at construction. iv_more has no entry here; init resolves it.
 */
public class FirstPageForAttentionAdapter$LiveHolder_ViewBinder<T extends FirstPageForAttentionAdapter.LiveHolder> implements ViewBinder<T> {

    /**
     * The returned unbinder is the only handle for releasing these views, so the caller has to
     * keep it until the holder is discarded.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FirstPageForAttentionAdapter$LiveHolder_ViewBinder.LiveHolderUnbinder(target, finder, source);
    }

    protected static class LiveHolderUnbinder<T extends FirstPageForAttentionAdapter.LiveHolder> implements Unbinder {

        /**
         * Non-null from construction until the first unbind; null afterwards marks the bindings as
         * released.
         */
        protected T target;

        /**
         * The string argument names the field in the error raised when a lookup fails.
         */
        protected LiveHolderUnbinder(T target, Finder finder, Object source){
            // If any lookup below throws, construction fails and no unbinder is returned, so the
            // fields set before that point are never cleared through this class.
            this.target = target;
            target.ais_pl = finder.findRequiredViewAsType(source, R.id.ais_pl, "field 'ais_pl'", FrameLayout.class);
            target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
            target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
            target.ais_distance = finder.findRequiredViewAsType(source, R.id.ais_distance, "field 'ais_distance'", TextView.class);
            target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
            target.ais_number = finder.findRequiredViewAsType(source, R.id.ais_number, "field 'ais_number'", TextView.class);
            target.ais_live_fl = finder.findRequiredViewAsType(source, R.id.ais_live_fl, "field 'ais_live_fl'", FrameLayout.class);
            target.ais_live_iv = finder.findRequiredViewAsType(source, R.id.ais_live_iv, "field 'ais_live_iv'", ImageView.class);
            target.ais_content_tv = finder.findRequiredViewAsType(source, R.id.ais_content_tv, "field 'ais_content_tv'", TextView.class);
            target.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
            // The view under rl_level must be a LevelView, since findRequiredViewAsType checks the
            // class as well as the id.
            target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
        }

        /**
         * Clears every bound field and then the target itself. Because target is null afterwards,
         * a second unbind throws IllegalStateException.
         */
        @Override
        public void unbind() {
            // The field is read into a local before the check, so the rest of the method works on
            // one fixed reference.
            T target = this.target;
            if(target == null){
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Nulling these drops the holder's references to the inflated views.
            target.ais_pl = null;
            target.ais_photo = null;
            target.ais_name = null;
            target.ais_distance = null;
            target.ais_time = null;
            target.ais_number = null;
            target.ais_live_fl = null;
            target.ais_live_iv = null;
            target.ais_content_tv = null;
            target.iv_live_position = null;
            target.rl_level = null;
            this.target = null;
        }
    }
}
