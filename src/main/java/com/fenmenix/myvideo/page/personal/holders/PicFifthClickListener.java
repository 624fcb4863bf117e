/*
 * Pairs a PicHolder with a PersonalActionListener once, so one object can be set on a view and
 * reused for every click it receives.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.view.View;

import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;

/**
 * Forwards each click to PicHolder.onAttentClick with the listener given at creation.
 */
final class PicFifthClickListener implements View.OnClickListener {
    private final PicHolder holder;
    private final PersonalActionListener listener;

    private PicFifthClickListener(PicHolder holder, PersonalActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The constructor is private, so outside code gets instances only here, typed as the plain
     * OnClickListener interface.
     */
    public static View.OnClickListener create(PicHolder holder, PersonalActionListener listener) {
        return new PicFifthClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged.
        holder.onAttentClick(listener, view);
    }
}
