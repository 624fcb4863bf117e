/*
 * Sends a click on a row's item area to UserSpaceAdapter.onItemClick, which takes the item from
 * the view's tag. The adapter builds one instance and shares it among all its holders.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final UserSpaceAdapter adapter;

    private ItemClickListener(UserSpaceAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener createListener(UserSpaceAdapter adapter) {
        return new ItemClickListener(adapter);
    }

    public static View.OnClickListener create(UserSpaceAdapter adapter) {
        return new ItemClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(view);
    }
}
