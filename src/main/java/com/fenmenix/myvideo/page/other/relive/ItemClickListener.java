/*
 * Click listener that binds a slot id to a scroll manager. A tap forwards the id and view to
 * dispatchItemClick, which stops the other two slots and toggles playback on the tapped one.
 */
package com.fenmenix.myvideo.page.other.relive;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final int id;
    private final ReLiveScrollManager owner;

    private ItemClickListener(ReLiveScrollManager owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    private static View.OnClickListener newInstance(ReLiveScrollManager owner, int id) {
        return new ItemClickListener(owner, id);
    }

    public static View.OnClickListener create(ReLiveScrollManager owner, int id) {
        return new ItemClickListener(owner, id);
    }

    @Override
    public void onClick(View view) {
        owner.dispatchItemClick(id, view);
    }
}
