/*
 * Forwards a tap on a praise row's right-hand image to MessageAdapter. It keeps the adapter and
 * the NotifyMessage captured at bind time, and onClick hands both, with the view, to
 * onPraiseClick, which passes the entity to the callback's onPraise.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.view.View;

import com.fenmenix.myvideo.page.live.message.NotifyMessage;

final class PraiseClickListener implements View.OnClickListener {
    private final MessageAdapter adapter;
    private final NotifyMessage entity;

    private PraiseClickListener(final MessageAdapter adapter, final NotifyMessage entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    private static View.OnClickListener of(final MessageAdapter adapter, final NotifyMessage entity) {
        return new PraiseClickListener(adapter, entity);
    }

    /**
     * Made anew on every bind, so the click always refers to the entity that the recycled row
     * currently displays.
     */
    public static View.OnClickListener create(final MessageAdapter adapter, final NotifyMessage entity) {
        return new PraiseClickListener(adapter, entity);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {
        adapter.onPraiseClick(entity, v);
    }
}
