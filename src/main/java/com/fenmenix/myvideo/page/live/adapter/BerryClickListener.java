/*
 * Forwards a tap on a berry row's avatar to BerryListAdapter. It keeps the adapter and the
 * ViewerEntity captured when the row was bound, and onClick hands both, with the view, to
 * notifyUserClick, which passes the viewer's id to the adapter's callback.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.view.View;

import com.fenmenix.myvideo.page.live.message.ViewerEntity;

final class BerryClickListener implements View.OnClickListener {
    private final BerryListAdapter adapter;
    private final ViewerEntity entity;

    private BerryClickListener(final BerryListAdapter adapter, final ViewerEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    private static View.OnClickListener of(final BerryListAdapter adapter, final ViewerEntity entity) {
        return new BerryClickListener(adapter, entity);
    }

    /**
     * Made anew on every bind, so the click always refers to the entity the row currently shows.
     */
    public static View.OnClickListener create(final BerryListAdapter adapter, final ViewerEntity entity) {
        return new BerryClickListener(adapter, entity);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {
        adapter.notifyUserClick(entity, v);
    }
}
