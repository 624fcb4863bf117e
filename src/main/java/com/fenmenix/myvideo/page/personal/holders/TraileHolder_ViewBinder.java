/*
 * Binds thirteen views of a TraileHolder row and unbinds them: date, picture and its layout,
 * description, praise and evaluation counts, share and praise areas, a trailer time, a divider and
 * a title bar. bind hands the holder, Finder and source to TraileHolderUnbinder, whose constructor
 * sets each field by required lookup; unbind nulls the same fields and the held holder, so the
 * views can be used only between bind and unbind.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class TraileHolder_ViewBinder<T extends TraileHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The Unbinder returned here is the one the caller must keep to clear the fields later.
        return new TraileHolderUnbinder<>(target, finder, source);
    }

    protected static class TraileHolderUnbinder<T extends TraileHolder> implements Unbinder {
        protected T target;

        protected TraileHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup casts to the class passed last and fails with the quoted field
            // description if the id is missing or the class differs.
            target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
            target.iv_pic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
            target.tv_description = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
            target.iv_praise = finder.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
            target.tv_praise_num = finder.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
            target.iv_evaluation = finder.findRequiredViewAsType(source, R.id.iv_evaluation, "field 'iv_evaluation'", ImageView.class);
            target.tv_evaluation_num = finder.findRequiredViewAsType(source, R.id.tv_evaluation_num, "field 'tv_evaluation_num'", TextView.class);
            target.ly_share = finder.findRequiredViewAsType(source, R.id.ly_share, "field 'ly_share'", LinearLayout.class);
            // tv_trailer_time is required too, so the layout inflated for this holder must contain
            // it.
            target.tv_trailer_time = finder.findRequiredViewAsType(source, R.id.tv_trailer_time, "field 'tv_trailer_time'", TextView.class);
            target.ly_praise = finder.findRequiredViewAsType(source, R.id.ly_praise, "field 'ly_praise'", LinearLayout.class);
            target.rl_pic = finder.findRequiredViewAsType(source, R.id.rl_pic, "field 'rl_pic'", RelativeLayout.class);
            // view_line is looked up without a cast and stays a plain View.
            target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
            target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Throws if unbind is called again after target was cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_date = null;
            target.iv_pic = null;
            target.tv_description = null;
            target.iv_praise = null;
            target.tv_praise_num = null;
            target.iv_evaluation = null;
            target.tv_evaluation_num = null;
            target.ly_share = null;
            target.tv_trailer_time = null;
            target.ly_praise = null;
            target.rl_pic = null;
            target.view_line = null;
            target.rl_title = null;
            // Nulled last, after every field, so the guard above trips on a later call.
            this.target = null;
        }
    }
}
