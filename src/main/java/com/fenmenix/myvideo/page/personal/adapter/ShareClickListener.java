/*
 * Hands a click on a share control to UserSpaceAdapter.onShareClick, which reads the item from the
 * view's tag and gives it to the listener. One instance is shared by all rows.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final UserSpaceAdapter adapter;

    private ShareClickListener(UserSpaceAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener createListener(UserSpaceAdapter adapter) {
        return new ShareClickListener(adapter);
    }

    public static View.OnClickListener create(UserSpaceAdapter adapter) {
        return new ShareClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onShareClick(view);
    }
}
