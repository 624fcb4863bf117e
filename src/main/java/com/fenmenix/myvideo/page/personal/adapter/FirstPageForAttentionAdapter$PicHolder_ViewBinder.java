/*
 * Binds a PicHolder's view fields: bind returns a PicHolderUnbinder, whose constructor finds each
 * view in source through the Finder, and whose unbind sets every one back to null. The constructor
 * and unbind cover the same nineteen fields in the same order, and adding or removing a field
 * means changing both.
 */
package com.fenmenix.myvideo.page.personal.adapter;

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

/**
 * Binds PicHolder's annotated fields. fl_middle_container, tv_trailertime and rv_comment map to
 * ids named differently from the fields (fl_firstpage_middlecontainer,
 * tv_firstpage_attention_trailertime, recyclerview_comment). Error messages use the field name.
 */
public class FirstPageForAttentionAdapter$PicHolder_ViewBinder<T extends FirstPageForAttentionAdapter.PicHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is the only way to release these bindings, so the caller must keep it for
        // the holder's lifetime.
        return new FirstPageForAttentionAdapter$PicHolder_ViewBinder.PicHolderUnbinder(target, finder, source);
    }

    protected static class PicHolderUnbinder<T extends FirstPageForAttentionAdapter.PicHolder> implements Unbinder {

        /**
         * Set once by the constructor and cleared by unbind; a null value is how a repeated unbind
         * is detected.
         */
        protected T target;

        /**
         * All nineteen views are required, including tv_trailertime, which picture items keep
         * hidden. The shared picture layout must therefore define every id.
         */
        protected PicHolderUnbinder(T target, Finder finder, Object source){
            // The target is stored first, but if a later lookup throws, construction fails and the
            // caller never gets this unbinder.
            this.target = target;
            target.ais_pl = finder.findRequiredViewAsType(source, R.id.ais_pl, "field 'ais_pl'", FrameLayout.class);
            target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
            target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
            target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
            target.ais_content_tv = finder.findRequiredViewAsType(source, R.id.ais_content_tv, "field 'ais_content_tv'", TextView.class);
            target.ais_more = finder.findRequiredViewAsType(source, R.id.ais_more, "field 'ais_more'", ImageView.class);
            target.ais_pic_iv = finder.findRequiredViewAsType(source, R.id.ais_pic_iv, "field 'ais_pic_iv'", ImageView.class);
            target.ais_attent_iv = finder.findRequiredViewAsType(source, R.id.ais_attent_iv, "field 'ais_attent_iv'", ImageView.class);
            target.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
            target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
            // A view with this id must be a FrameLayout, since both id and class are checked.
            target.fl_middle_container = finder.findRequiredViewAsType(source, R.id.fl_firstpage_middlecontainer,
                    "field 'fl_middle_container'", FrameLayout.class);
            target.tv_trailertime = finder.findRequiredViewAsType(source, R.id.tv_firstpage_attention_trailertime,
                    "field 'tv_trailertime'", TextView.class);
            // The view must be an instance of the support library RecyclerView imported here, or
            // the type check fails.
            target.rv_comment = finder.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'rv_comment'", RecyclerView.class);
            target.ais_comment_iv = finder.findRequiredViewAsType(source, R.id.ais_comment_iv, "field 'ais_comment_iv'", ImageView.class);
            target.ais_share_iv = finder.findRequiredViewAsType(source, R.id.ais_share_iv, "field 'ais_share_iv'", ImageView.class);
            target.tv_attentionnum = finder.findRequiredViewAsType(source, R.id.tv_attentionnum, "field 'tv_attentionnum'", TextView.class);
            target.tv_commenttotal = finder.findRequiredViewAsType(source, R.id.tv_commenttotal, "field 'tv_commenttotal'", TextView.class);
            // Both containers below must be LinearLayouts, or the checked lookup throws.
            target.ll_praisecontainer = finder.findRequiredViewAsType(source, R.id.ll_praisecontainer, "field 'll_praisecontainer'", LinearLayout.class);
            target.ll_rvcontainer = finder.findRequiredViewAsType(source, R.id.ll_rvcontainer, "field 'll_rvcontainer'", LinearLayout.class);
        }

        /**
         * Nulls all nineteen fields and then the target. Because target is null afterwards, a
         * second unbind throws IllegalStateException.
         */
        @Override
        public void unbind() {
            // The field is copied into a local first, so the check and the clearing below use the
            // same reference.
            T target = this.target;
            if(target == null){
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing each field lets the holder drop its references to the item views.
            target.ais_pl = null;
            target.ais_photo = null;
            target.ais_name = null;
            target.ais_time = null;
            target.ais_content_tv = null;
            target.ais_more = null;
            target.ais_pic_iv = null;
            target.ais_attent_iv = null;
            target.iv_live_position = null;
            target.rl_level = null;
            target.fl_middle_container = null;
            target.tv_trailertime = null;
            target.rv_comment = null;
            target.ais_comment_iv = null;
            target.ais_share_iv = null;
            target.tv_attentionnum = null;
            target.tv_commenttotal = null;
            target.ll_praisecontainer = null;
            target.ll_rvcontainer = null;
            // Cleared last, so the next unbind call throws.
            this.target = null;
        }
    }
}
