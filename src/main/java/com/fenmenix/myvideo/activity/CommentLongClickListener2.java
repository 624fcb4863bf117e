/*
 * Decides who may act on a comment in VideoDetailsActivity by a long press: the logged-in user
 * must be the comment's author or the owner of the video shown.
 */
package com.fenmenix.myvideo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoCommentEntity;
import com.fenmenix.myvideo.util.cache.UserSession;

/**
 * Long press on a comment in VideoDetailsActivity: the comment's author or the video's owner
 * gets the delete menu.
 */
final class CommentLongClickListener2 implements AdapterView.OnItemLongClickListener {
    private final VideoDetailsActivity activity;

    CommentLongClickListener2(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        UserInfoData me = UserSession.getUserInfo(activity);
        // Without a logged-in user, or on a row that is not a comment, the press is not consumed.
        if (!(item instanceof VideoCommentEntity) || me == null) {
            return false;
        }
        VideoCommentEntity comment = (VideoCommentEntity) item;
        boolean mine = comment.getUser() != null && TextUtils.equals(comment.getUser().getId(), me.getId());
        // Either check is false when its user is missing, so a comment or video without a user
        // never grants the menu by that route.
        boolean myVideo = activity.videoInfo != null && activity.videoInfo.getUser() != null
                && TextUtils.equals(activity.videoInfo.getUser().getId(), me.getId());
        if (mine || myVideo) {
            activity.selectedComment = comment;
            activity.showCommentMenu();
            return true;
        }
        return false;
    }
}
