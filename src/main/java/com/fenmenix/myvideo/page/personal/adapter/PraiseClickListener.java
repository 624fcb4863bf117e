/*
 * Passes a click on the like CheckBox to UserSpaceAdapter.onPraiseClick, which updates the tagged
 * item's praise flag and count from the box's new checked state. One instance serves every row.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class PraiseClickListener implements View.OnClickListener {
    private final UserSpaceAdapter adapter;

    private PraiseClickListener(UserSpaceAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener createListener(UserSpaceAdapter adapter) {
        return new PraiseClickListener(adapter);
    }

    public static View.OnClickListener create(UserSpaceAdapter adapter) {
        return new PraiseClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onPraiseClick(view);
    }
}
