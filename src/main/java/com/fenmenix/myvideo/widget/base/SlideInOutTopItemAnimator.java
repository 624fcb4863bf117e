/*
 * Replaces the default add animation: each new row starts one list height above its place and
 * slides down to it, while the other animations stay the default ones.
 */
package com.fenmenix.myvideo.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator whose added rows slide in from above the list.
 */
public class SlideInOutTopItemAnimator extends DefaultItemAnimator {

    private final RecyclerView recyclerView;

    public SlideInOutTopItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // Uses the layout manager's height when there is one, else the RecyclerView's own; with
        // 1200 px, the row starts at -1200.
        int height = recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().getHeight() : recyclerView.getHeight();
        holder.itemView.setTranslationY(-height);
        holder.itemView.animate().translationY(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the listener so a reused view's animator does not call back here, resets
                // the translation, and reports the add as finished.
                holder.itemView.animate().setListener(null);
                holder.itemView.setTranslationY(0);
                dispatchAddFinished(holder);
            }
        }).start();
        // False means no later runPendingAnimations call is requested, because the animation has
        // already started here.
        return false;
    }
}
