package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.CommentEntity;


/**
 * Binds one CommentEntity to the dialog's ShutUp action, so the dialog can trigger it without
 * knowing which comment it came from.
 */
final class LiveRoomControlView$$Lambda$18 implements DialogBottom.ShutUp {
    private final LiveRoomControlView arg$1;
    private final CommentEntity arg$2;

    private LiveRoomControlView$$Lambda$18(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        this.arg$1 = liveRoomControlView;
        this.arg$2 = commentEntity;
    }

    private static DialogBottom.ShutUp get$Lambda(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlView$$Lambda$18(liveRoomControlView, commentEntity);
    }

    public static DialogBottom.ShutUp lambdaFactory$(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlView$$Lambda$18(liveRoomControlView, commentEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.ShutUp
    public void shutUp() {
        // Always passes the entity captured at creation, not any later selection.
        this.arg$1._lambda$null$681(this.arg$2);
    }
}
