/*
 * Forwards a tap on a message row's avatar to its adapter. It keeps the MessageAdapter and the
 * NotifyMessage captured when the row was bound, and onClick passes both, plus the clicked view,
 * to onAvatarClick, which reports the message's userId.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.view.View;

import com.fenmenix.myvideo.page.live.message.NotifyMessage;

final class AvatarClickListener implements View.OnClickListener {
    private final MessageAdapter adapter;
    private final NotifyMessage entity;

    private AvatarClickListener(final MessageAdapter adapter, final NotifyMessage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    private static View.OnClickListener of(final MessageAdapter adapter, final NotifyMessage entity) {
        return new AvatarClickListener(adapter, entity);
    }

    /**
     * Made anew on every bind, so a recycled row's avatar always points at the entity it currently
     * shows.
     */
    public static View.OnClickListener create(final MessageAdapter adapter, final NotifyMessage entity) {
        return new AvatarClickListener(adapter, entity);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {
        adapter.onAvatarClick(entity, v);
    }
}
