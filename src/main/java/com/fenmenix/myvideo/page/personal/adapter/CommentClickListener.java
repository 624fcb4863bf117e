/*
 * Routes a click on a comment control to the owning UserSpaceAdapter, which reads the tapped item
 * from the view's tag. create gives each adapter one listener to share across its rows.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
    private final UserSpaceAdapter adapter;

    private CommentClickListener(UserSpaceAdapter adapter) {
        this.adapter = adapter;
    }

    private static View.OnClickListener createListener(UserSpaceAdapter adapter) {
        return new CommentClickListener(adapter);
    }

    public static View.OnClickListener create(UserSpaceAdapter adapter) {
        return new CommentClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onCommentClick(view);
    }
}
