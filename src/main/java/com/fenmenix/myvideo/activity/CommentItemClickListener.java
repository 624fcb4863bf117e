/*
 * Item click listener that starts a reply to a comment's author in VideoDetailsActivity.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenmenix.myvideo.entity.VideoCommentEntity;

/**
 * Tapping a comment in VideoDetailsActivity answers its author.
 */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    private final VideoDetailsActivity activity;

    CommentItemClickListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that are not comments, and comments without a user, are ignored; the chosen user is
        // stored on the activity for the reply that follows.
        if (item instanceof VideoCommentEntity && ((VideoCommentEntity) item).getUser() != null) {
            activity.replyUser = ((VideoCommentEntity) item).getUser();
            activity.inputBar.showInput("回复" + activity.replyUser.getName() + ":");
        }
    }
}
