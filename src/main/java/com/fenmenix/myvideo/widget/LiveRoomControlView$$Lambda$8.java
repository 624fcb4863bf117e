package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.AudienceEntity;


/**
 * Binds one AudienceEntity to the dialog's PleaseLeave action. The dialog triggers
 * _lambda$onItemClick$688 for that audience member without needing to know who it is.
 */
final class LiveRoomControlView$$Lambda$8 implements DialogBottom.PleaseLeave {
    private final LiveRoomControlView arg$1;
    private final AudienceEntity arg$2;

    private LiveRoomControlView$$Lambda$8(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        this.arg$1 = liveRoomControlView;
        this.arg$2 = audienceEntity;
    }

    private static DialogBottom.PleaseLeave get$Lambda(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlView$$Lambda$8(liveRoomControlView, audienceEntity);
    }

    public static DialogBottom.PleaseLeave lambdaFactory$(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlView$$Lambda$8(liveRoomControlView, audienceEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.PleaseLeave
    public void pleaseLeace() {
        // Always passes the entity captured at creation, not any later selection.
        this.arg$1._lambda$onItemClick$688(this.arg$2);
    }
}
