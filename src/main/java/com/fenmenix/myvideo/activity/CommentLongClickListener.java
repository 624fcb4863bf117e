/*
 * Long-click listener for VideoCommentActivity's comment list. It stores the pressed comment on
 * the activity before showing the bottom menu, which can then act on it.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenmenix.myvideo.entity.VideoCommentEntity;

/**
 * Long press on a comment of VideoCommentActivity selects it and opens the delete menu.
 */
final class CommentLongClickListener implements AdapterView.OnItemLongClickListener {
    private final VideoCommentActivity activity;

    CommentLongClickListener(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof VideoCommentEntity) {
            activity.selectedComment = (VideoCommentEntity) item;
            activity.showBottomMenu();
            // Returning true consumes the press so no item click follows; non-comment rows return
            // false.
            return true;
        }
        return false;
    }
}
