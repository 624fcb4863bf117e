/*
 * Pairs a ReLiveHolder with a PersonalActionListener once, so one object can be set on a view and
 * reused for every click it receives.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.view.View;

import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;

/**
 * Forwards each click to ReLiveHolder.onPicClick with the listener given at creation.
 */
final class ReLiveFirstClickListener implements View.OnClickListener {
    private final ReLiveHolder holder;
    private final PersonalActionListener listener;

    private ReLiveFirstClickListener(ReLiveHolder holder, PersonalActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The constructor is private, so outside code gets instances only here, typed as the plain
     * OnClickListener interface.
     */
    public static View.OnClickListener create(ReLiveHolder holder, PersonalActionListener listener) {
        return new ReLiveFirstClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged.
        holder.onPicClick(listener, view);
    }
}
