/*
 * Binds the single image view of a GamesHeadHolder and releases it. bind returns a
 * HeadHolderUnbinder that looks up iv_game_headimg in source as an ImageView; its unbind clears
 * that field and its own target, and throws IllegalStateException if the binding was already
 * cleared.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class GamesHeadHolder_ViewBinder<T extends com.fenmenix.myvideo.page.discovery.adapter.GamesHeadHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new GamesHeadHolder_ViewBinder.HeadHolderUnbinder<>(target, finder, source);
    }

    protected static class HeadHolderUnbinder<T extends com.fenmenix.myvideo.page.discovery.adapter.GamesHeadHolder> implements Unbinder {
        protected T target;

        protected HeadHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.iv_game_headimg = finder.findRequiredViewAsType(source, R.id.iv_game_headimg, "field 'iv_game_headimg'", ImageView.class);
        }

        @Override
        public void unbind() {
            // Checks this.target before copying it, so a repeated unbind fails instead of touching
            // a null holder.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                T target = this.target;
                target.iv_game_headimg = null;
                this.target = null;
            }
        }
    }
}
