/*
 * Binds one comment to the dialog's ShutUp action: triggering it calls banCommentSender with that
 * comment on the held view. The dialog needs no knowledge of the comment, and create builds a new
 * binding on each call.
 */
package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.CommentEntity;


final class LiveRoomControlViewCommentBanAction implements DialogBottom.ShutUp {
    private final LiveRoomControlView view;
    private final CommentEntity comment;

    private LiveRoomControlViewCommentBanAction(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        this.view = liveRoomControlView;
        this.comment = commentEntity;
    }

    private static DialogBottom.ShutUp of(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlViewCommentBanAction(liveRoomControlView, commentEntity);
    }

    public static DialogBottom.ShutUp create(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlViewCommentBanAction(liveRoomControlView, commentEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.ShutUp
    public void shutUp() {
        // Both references are fixed at construction, so every shutUp call targets the comment
        // captured when the action was created, however often it fires.
        this.view.banCommentSender(this.comment);
    }
}
