/*
 * Binds one comment to the dialog's PleaseLeave action: when the dialog calls pleaseLeace,
 * kickCommentSender runs on the held view with that comment. The dialog needs no knowledge of who
 * sent the comment.
 */
package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.CommentEntity;


final class LiveRoomControlViewCommentKickAction implements DialogBottom.PleaseLeave {
    private final LiveRoomControlView view;
    private final CommentEntity comment;

    private LiveRoomControlViewCommentKickAction(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        this.view = liveRoomControlView;
        this.comment = commentEntity;
    }

    private static DialogBottom.PleaseLeave of(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlViewCommentKickAction(liveRoomControlView, commentEntity);
    }

    public static DialogBottom.PleaseLeave create(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlViewCommentKickAction(liveRoomControlView, commentEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.PleaseLeave
    public void pleaseLeace() {
        // Both references are fixed at construction, so repeated calls always target the comment
        // captured by create.
        this.view.kickCommentSender(this.comment);
    }
}
