/*
 * Click listener that hands each click to NewPicHolder.onShareClick. It passes the
 * PersonalActionListener captured at creation and the clicked view, and the holder converts that
 * into a listener call for its row.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.view.View;

import com.fenmenix.myvideo.page.personal.listener.PersonalActionListener;


final class NewPicThirdClickListener implements View.OnClickListener {
    private final NewPicHolder holder;
    private final PersonalActionListener listener;

    private NewPicThirdClickListener(NewPicHolder newPicHolder, PersonalActionListener personalActionListener) {
        this.holder = newPicHolder;
        this.listener = personalActionListener;
    }

    private static View.OnClickListener wrap(NewPicHolder newPicHolder, PersonalActionListener personalActionListener) {
        return new NewPicThirdClickListener(newPicHolder, personalActionListener);
    }

    /**
     * The constructor is private, so instances come only from this factory or wrap. Both fields
     * are final, so an instance stays tied to the holder and listener it was made with.
     */
    public static View.OnClickListener create(NewPicHolder newPicHolder, PersonalActionListener personalActionListener) {
        return new NewPicThirdClickListener(newPicHolder, personalActionListener);
    }

    @Override
    public void onClick(View view) {
        this.holder.onShareClick(this.listener, view);
    }
}
