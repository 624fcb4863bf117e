/*
 * Opens PersonalHomePageActivity for the user behind a message row's avatar. The id comes from the
 * fan entry when one is given, otherwise from the comment's user.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.entity.VideoCommentEntity;

/**
 * Avatar of a message row: opens the home page of the fan or of the comment's author (nothing
 * for system notices).
 */
final class PhotoClickListener implements View.OnClickListener {
    private final MessageCotentActivity.MessageAdapter adapter;
    private final FansEntity fans;
    private final VideoCommentEntity comment;

    PhotoClickListener(MessageCotentActivity.MessageAdapter adapter, FansEntity fans, VideoCommentEntity comment) {
        this.adapter = adapter;
        this.fans = fans;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        String userId = null;
        // The fan entry wins when both are set. A comment with a null user leaves the id null.
        if (fans != null) {
            userId = fans.fansId;
        } else if (comment != null && comment.getUser() != null) {
            userId = comment.getUser().getId();
        }
        // A null or empty id ends the click quietly, so no home page is opened without a user to
        // show.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Context context = v.getContext();
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
