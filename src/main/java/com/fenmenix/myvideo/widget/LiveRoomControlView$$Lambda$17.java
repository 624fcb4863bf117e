package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.CommentEntity;


/**
 * Binds one CommentEntity to the dialog's PleaseLeave action, so the dialog can trigger it without
 * knowing which comment it came from.
 */
final class LiveRoomControlView$$Lambda$17 implements DialogBottom.PleaseLeave {
    private final LiveRoomControlView arg$1;
    private final CommentEntity arg$2;

    private LiveRoomControlView$$Lambda$17(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        this.arg$1 = liveRoomControlView;
        this.arg$2 = commentEntity;
    }

    private static DialogBottom.PleaseLeave get$Lambda(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlView$$Lambda$17(liveRoomControlView, commentEntity);
    }

    public static DialogBottom.PleaseLeave lambdaFactory$(LiveRoomControlView liveRoomControlView, CommentEntity commentEntity) {
        return new LiveRoomControlView$$Lambda$17(liveRoomControlView, commentEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.PleaseLeave
    public void pleaseLeace() {
        // Always passes the entity captured at creation, not any later selection.
        this.arg$1._lambda$null$680(this.arg$2);
    }
}
