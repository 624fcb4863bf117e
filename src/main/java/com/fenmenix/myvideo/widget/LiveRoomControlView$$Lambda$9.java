package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.AudienceEntity;


/**
 * Binds one AudienceEntity to the dialog's ShutUp action. The dialog triggers
 * _lambda$onItemClick$689 for that audience member without needing to know who it is.
 */
final class LiveRoomControlView$$Lambda$9 implements DialogBottom.ShutUp {
    private final LiveRoomControlView arg$1;
    private final AudienceEntity arg$2;

    private LiveRoomControlView$$Lambda$9(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        this.arg$1 = liveRoomControlView;
        this.arg$2 = audienceEntity;
    }

    private static DialogBottom.ShutUp get$Lambda(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlView$$Lambda$9(liveRoomControlView, audienceEntity);
    }

    public static DialogBottom.ShutUp lambdaFactory$(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlView$$Lambda$9(liveRoomControlView, audienceEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.ShutUp
    public void shutUp() {
        // Always passes the entity captured at creation, not any later selection.
        this.arg$1._lambda$onItemClick$689(this.arg$2);
    }
}
