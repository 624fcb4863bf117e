/*
 * Forwards a click on a delete control to UserSpaceAdapter.onDeleteClick, which reads the item
 * from the view's tag and hands it to the adapter's listener. One instance per adapter serves
 * every row.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    private final UserSpaceAdapter adapter;

    private DeleteClickListener(UserSpaceAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener createListener(UserSpaceAdapter adapter) {
        return new DeleteClickListener(adapter);
    }

    public static View.OnClickListener create(UserSpaceAdapter adapter) {
        return new DeleteClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onDeleteClick(view);
    }
}
