/*
 * Wires a HolderRelive to its item layout. bind passes the finder, holder and source into
 * ReliveUnbinder, whose constructor assigns twenty-four view fields; unbind clears exactly those
 * fields and then drops the holder. Besides fields also found in the HolderPic binding, it binds
 * ais_live_fl, ais_live_iv, iv_live_position and iv_paly. Each lookup is required, so the first
 * missing or wrongly typed view ends bind with an exception.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class HolderRelive_ViewBinder<T extends HolderRelive> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new ReliveUnbinder<T>(target, finder, source);
    }

    /**
     * The unbinder keeps target only until unbind; a null target marks it as spent.
     */
    protected static class ReliveUnbinder<T extends HolderRelive> implements Unbinder {
        protected T target;

        protected ReliveUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // finder resolves each id in source and casts the view to the given class. The quoted
            // string names the field in the error raised when the view is absent.
            target.ais_pl = finder.findRequiredViewAsType(source, R.id.ais_pl, "field 'ais_pl'", FrameLayout.class);
            target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
            target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
            target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
            target.ais_more = finder.findRequiredViewAsType(source, R.id.ais_more, "field 'ais_more'", ImageView.class);
            target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
            // rv_morecomment comes from recyclerview_comment. Unlike the HolderPic binding, there
            // is no rv_morepic lookup here.
            target.rv_morecomment = finder.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'rv_morecomment'", RecyclerView.class);
            // tv_commnet_title and tv_checkstate take the ids tv_comment_title and ais_checkstate,
            // not ids matching their names.
            target.tv_commnet_title = finder.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tv_commnet_title'", TextView.class);
            target.tv_checkstate = finder.findRequiredViewAsType(source, R.id.ais_checkstate, "field 'tv_checkstate'", TextView.class);
            target.ll_container = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
            target.iv_like = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
            target.tv_likenum = finder.findRequiredViewAsType(source, R.id.tv_likenum, "field 'tv_likenum'", TextView.class);
            target.iv_comment = finder.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
            target.tv_commentnum = finder.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'tv_commentnum'", TextView.class);
            target.iv_shared = finder.findRequiredViewAsType(source, R.id.iv_shared, "field 'iv_shared'", ImageView.class);
            target.tv_sharednum = finder.findRequiredViewAsType(source, R.id.tv_sharednum, "field 'tv_sharednum'", TextView.class);
            target.iv_more = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
            // ais_live_fl is a FrameLayout, and ais_live_iv and iv_live_position are ImageViews.
            // Changing their class in the layout breaks these casts.
            target.ais_live_fl = finder.findRequiredViewAsType(source, R.id.ais_live_fl, "field 'ais_live_fl'", FrameLayout.class);
            target.ais_live_iv = finder.findRequiredViewAsType(source, R.id.ais_live_iv, "field 'ais_live_iv'", ImageView.class);
            target.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
            target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
            target.ll_bottomcontainer = finder.findRequiredViewAsType(source, R.id.ll_bottomcontainer, "field 'll_bottomcontainer'", LinearLayout.class);
            // view_null has no class argument and is stored as a plain view.
            target.view_null = finder.findRequiredView(source, R.id.view_null, "field 'view_null'");
            // iv_paly is bound last, so if its id is missing, every other field is already set
            // when the exception is thrown.
            target.iv_paly = finder.findRequiredViewAsType(source, R.id.iv_paly, "field 'iv_paly'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Throws on a repeated unbind, since the first call cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Releases every view so the holder keeps none after unbind. A field added to the
            // constructor needs a matching line here.
            target.ais_pl = null;
            target.ais_photo = null;
            target.ais_name = null;
            target.ais_time = null;
            target.ais_more = null;
            target.rl_level = null;
            target.rv_morecomment = null;
            target.tv_commnet_title = null;
            target.tv_checkstate = null;
            target.ll_container = null;
            target.iv_like = null;
            target.tv_likenum = null;
            target.iv_comment = null;
            target.tv_commentnum = null;
            target.iv_shared = null;
            target.tv_sharednum = null;
            target.iv_more = null;
            target.ais_live_fl = null;
            target.ais_live_iv = null;
            target.iv_live_position = null;
            target.tv_time = null;
            target.ll_bottomcontainer = null;
            target.view_null = null;
            target.iv_paly = null;

            // Clearing target after the fields makes the next unbind hit the guard above.
            this.target = null;
        }
    }
}
