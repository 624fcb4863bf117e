/*
 * Binds fifteen views of a PicHolder row and unbinds them. bind passes the holder, Finder and
 * source to PicHolderUnbinder; its constructor sets every field by required lookup, and unbind
 * sets the same fields and the held holder to null. Several ids (ais_pl, ais_photo, ais_name,
 * ais_time, ais_content_tv, rl_level) are the same ones LiveHolder_ViewBinder binds, so both
 * holders expect those ids in their layouts.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class PicHolder_ViewBinder<T extends PicHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The holder's fields are set while the Unbinder is built, before bind returns.
        return new PicHolderUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound holder until unbind; the type bound lets subclasses of PicHolder use the
     * same binder.
     */
    protected static class PicHolderUnbinder<T extends PicHolder> implements Unbinder {
        protected T target;

        protected PicHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup casts to the class passed last; a missing id or wrong class fails
            // binding with the quoted field description, so the row layout must hold all fifteen
            // ids.
            target.ais_pl = finder.findRequiredViewAsType(source, R.id.ais_pl, "field 'ais_pl'", FrameLayout.class);
            target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
            target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
            target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
            target.ais_content_tv = finder.findRequiredViewAsType(source, R.id.ais_content_tv, "field 'ais_content_tv'", TextView.class);
            target.ais_more = finder.findRequiredViewAsType(source, R.id.ais_more, "field 'ais_more'", ImageView.class);
            target.ais_pic_iv = finder.findRequiredViewAsType(source, R.id.ais_pic_iv, "field 'ais_pic_iv'", ImageView.class);
            target.ais_share_ll = finder.findRequiredViewAsType(source, R.id.ais_share_ll, "field 'ais_share_ll'", LinearLayout.class);
            target.ais_msg_ll = finder.findRequiredViewAsType(source, R.id.ais_msg_ll, "field 'ais_msg_ll'", LinearLayout.class);
            target.ais_msg_tv = finder.findRequiredViewAsType(source, R.id.ais_msg_tv, "field 'ais_msg_tv'", TextView.class);
            target.ais_attent_ll = finder.findRequiredViewAsType(source, R.id.ais_attent_ll, "field 'ais_attent_ll'", LinearLayout.class);
            target.ais_attent_iv = finder.findRequiredViewAsType(source, R.id.ais_attent_iv, "field 'ais_attent_iv'", ImageView.class);
            target.ais_attent_tv = finder.findRequiredViewAsType(source, R.id.ais_attent_tv, "field 'ais_attent_tv'", TextView.class);
            // iv_live_position and rl_level are required like the rest; a layout without either
            // fails at bind time, not on first use.
            target.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
            target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, which would find target already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ais_pl = null;
            target.ais_photo = null;
            target.ais_name = null;
            target.ais_time = null;
            target.ais_content_tv = null;
            target.ais_more = null;
            target.ais_pic_iv = null;
            target.ais_share_ll = null;
            target.ais_msg_ll = null;
            target.ais_msg_tv = null;
            target.ais_attent_ll = null;
            target.ais_attent_iv = null;
            target.ais_attent_tv = null;
            target.iv_live_position = null;
            target.rl_level = null;
            // Cleared last, after the fields, so the check above catches any later call.
            this.target = null;
        }
    }
}
