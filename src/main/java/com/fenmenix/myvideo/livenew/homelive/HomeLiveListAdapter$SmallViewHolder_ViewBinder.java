/*
 * Fills seven view fields of a HomeLiveListAdapter.SmallViewHolder from its item view, and clears
 * them again later. bind passes the Finder, the holder and the view source to a
 * SmallViewHolderUnbinder, whose constructor does every lookup at once. The returned Unbinder
 * keeps the holder until unbind runs. The holder's fields can only be read between bind and
 * unbind; outside that window they are null.
 */
package com.fenmenix.myvideo.livenew.homelive;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

/**
 * Binds the SmallViewHolder fields by view id. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time.
 */
public class HomeLiveListAdapter$SmallViewHolder_ViewBinder<T extends HomeLiveListAdapter.SmallViewHolder> implements ViewBinder<T> {

    /**
     * Keeps the bound holder so that unbind can reach the same fields later. Its holder field also
     * records whether the binding is still live.
     */
    protected static class SmallViewHolderUnbinder<T extends HomeLiveListAdapter.SmallViewHolder> implements Unbinder {
        protected T holder;

        /**
         * The lookups run one after another. If one throws, the fields set by earlier lines stay
         * assigned and no Unbinder is returned.
         */
        protected SmallViewHolderUnbinder(T holder, Finder finder, Object source) {
            this.holder = holder;
            holder.iv_protagonist_bg = finder.findRequiredViewAsType(source, R.id.iv_protagonist_bg, "field 'iv_protagonist_bg'", ImageView.class);
            holder.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
            holder.tv_protagonist_name = finder.findRequiredViewAsType(source, R.id.tv_protagonist_name, "field 'tv_protagonist_name'", TextView.class);
            holder.bottom_layout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
            // From here on, field names and ids differ: rl_bottom_layout comes from
            // rl_firstpage_bottomercontainer, and the next two fields come from ids with the
            // tv_bottomview_ prefix. Renaming a layout id means editing the matching line.
            holder.rl_bottom_layout = finder.findRequiredViewAsType(source, R.id.rl_firstpage_bottomercontainer, "field 'rl_bottom_layout'", RelativeLayout.class);
            holder.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_bottomview_nickname, "field 'tv_nickname'", TextView.class);
            holder.tv_audiencenum = finder.findRequiredViewAsType(source, R.id.tv_bottomview_audiencenum, "field 'tv_audiencenum'", TextView.class);
        }

        /**
         * Clears every bound field. A second call throws because holder is already null.
         */
        @Override // butterknife.Unbinder
        public void unbind() {
            T target = this.holder;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.iv_protagonist_bg = null;
            target.iv_live_position = null;
            target.tv_protagonist_name = null;
            target.bottom_layout = null;
            target.rl_bottom_layout = null;
            target.tv_nickname = null;
            target.tv_audiencenum = null;
            // Nulling holder last arms the check above, and it also drops this object's own
            // reference to the holder.
            this.holder = null;
        }
    }

    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call builds a new Unbinder. Binding the same holder twice gives two Unbinders, and
        // each of them can clear the fields once.
        return new SmallViewHolderUnbinder<>(target, finder, source);
    }
}
