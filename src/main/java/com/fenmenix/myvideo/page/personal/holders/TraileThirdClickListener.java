/*
 * Pairs a TraileHolder with a PersonalActionListener once, so one object can be set on a view and
 * reused for every click it receives.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.view.View;

import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;

/**
 * Forwards each click to TraileHolder.onShareClick with the listener given at creation.
 */
final class TraileThirdClickListener implements View.OnClickListener {
    private final TraileHolder holder;
    private final PersonalActionListener listener;

    private TraileThirdClickListener(TraileHolder holder, PersonalActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The constructor is private, so outside code gets instances only here, typed as the plain
     * OnClickListener interface.
     */
    public static View.OnClickListener create(TraileHolder holder, PersonalActionListener listener) {
        return new TraileThirdClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged, so the holder can use it.
        holder.onShareClick(listener, view);
    }
}
