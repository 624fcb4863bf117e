/*
 * Binds six views of a ReLiveHolder row (date, time, picture, description, divider and title bar)
 * and unbinds them. bind passes the holder, Finder and source to ReLiveHolderUnbinder, whose
 * constructor fills each field by required lookup; unbind nulls them and the held holder.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class ReLiveHolder_ViewBinder<T extends ReLiveHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ReLiveHolderUnbinder<>(target, finder, source);
    }

    protected static class ReLiveHolderUnbinder<T extends ReLiveHolder> implements Unbinder {
        protected T target;

        protected ReLiveHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // A missing id or a view of another class makes the lookup fail with the quoted field
            // description.
            target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
            target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
            target.iv_pic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
            target.tv_description = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
            // view_line is taken as a plain View, so no cast is checked for it.
            target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
            target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A repeated unbind throws, since the first cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_date = null;
            target.tv_time = null;
            target.iv_pic = null;
            target.tv_description = null;
            target.view_line = null;
            target.rl_title = null;
            this.target = null;
        }
    }
}
