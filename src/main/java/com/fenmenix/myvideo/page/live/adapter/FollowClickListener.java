/*
 * Forwards a tap on a follow row's right-hand button to MessageAdapter. It keeps the adapter, the
 * NotifyMessage and the row position captured at bind time. onClick hands all three, plus the
 * view, to onFollowClick, which passes the entity and the position to the callback.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.view.View;

import com.fenmenix.myvideo.page.live.message.NotifyMessage;

final class FollowClickListener implements View.OnClickListener {
    private final MessageAdapter adapter;
    private final NotifyMessage entity;
    private final int position;

    private FollowClickListener(final MessageAdapter adapter, final NotifyMessage entity, final int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    private static View.OnClickListener of(final MessageAdapter adapter, final NotifyMessage entity, final int position) {
        return new FollowClickListener(adapter, entity, position);
    }

    /**
     * The position is the one the row had when it was bound; it is not read again at tap time, so
     * it depends on the row having been bound again after any shift in the list.
     */
    public static View.OnClickListener create(final MessageAdapter adapter, final NotifyMessage entity, final int position) {
        return new FollowClickListener(adapter, entity, position);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {
        adapter.onFollowClick(entity, position, v);
    }
}
