/*
 * Click listener that hands each click to LiveHolder.onLiveClick. It passes the
 * PersonalActionListener captured at creation and the clicked view, and the holder turns that into
 * an action on its row.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.view.View;

import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;


final class LiveFirstClickListener implements View.OnClickListener {
    private final LiveHolder holder;
    private final PersonalActionListener listener;

    private LiveFirstClickListener(LiveHolder liveHolder, PersonalActionListener personalActionListener) {
        this.holder = liveHolder;
        this.listener = personalActionListener;
    }

    private static View.OnClickListener wrap(LiveHolder liveHolder, PersonalActionListener personalActionListener) {
        return new LiveFirstClickListener(liveHolder, personalActionListener);
    }

    /**
     * The constructor is private, so callers get instances only here or through wrap. Both fields
     * are final, so an instance keeps the same holder and listener for its whole life.
     */
    public static View.OnClickListener create(LiveHolder liveHolder, PersonalActionListener personalActionListener) {
        return new LiveFirstClickListener(liveHolder, personalActionListener);
    }

    @Override
    public void onClick(View view) {
        this.holder.onLiveClick(this.listener, view);
    }
}
