/*
 * Connects seven view fields of a RechargeBeansActivity to views found by id, and releases them
 * later. bind hands the Finder, the activity and the view source to an ActivityBinding, whose
 * constructor assigns every field in declaration order. The returned Unbinder is the only object
 * here that clears those fields. The activity's view fields are usable only between bind and
 * unbind.
 */
package com.fenmenix.myvideo.livenew.my;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class RechargeBeansActivity_ViewBinder<T extends RechargeBeansActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a new ActivityBinding, and that object holds the activity until its
        // unbind runs.
        return new ActivityBinding<>(target, finder, source);
    }

    protected static class ActivityBinding<T extends RechargeBeansActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind, so it doubles as the flag that says whether the
         * binding is live.
         */
        protected T target;

        /**
         * Each lookup fails if the id is missing from the layout or has another view type. The
         * quoted field names appear only in that error message.
         */
        protected ActivityBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.rl_topbg = finder.findRequiredViewAsType(source, R.id.rl_topbg, "field 'rl_topbg'", RelativeLayout.class);
            target.tv_numtitle = finder.findRequiredViewAsType(source, R.id.tv_numtitle, "field 'tv_numtitle'", TextView.class);
            target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
            // Field names and ids differ on several lines: recyclerView comes from rv_container,
            // ll_copy from atd_ll, and tv_detaile from tv_recharge_details. Renaming an id in the
            // layout means editing the matching line here.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_container, "field 'recyclerView'", RecyclerView.class);
            target.ll_copy = finder.findRequiredViewAsType(source, R.id.atd_ll, "field 'll_copy'", LinearLayout.class);
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
            target.tv_detaile = finder.findRequiredViewAsType(source, R.id.tv_recharge_details, "field 'tv_detaile'", TextView.class);
        }

        /**
         * Clears every bound field so the activity drops its views.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the target was already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.rl_topbg = null;
            target.tv_numtitle = null;
            target.tv_num = null;
            target.recyclerView = null;
            target.ll_copy = null;
            target.toolbar = null;
            target.tv_detaile = null;

            // Clearing target last releases the activity and also makes the check above reject any
            // later unbind call.
            this.target = null;
        }
    }
}
