package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.AudienceEntity;


/**
 * Binds one AudienceEntity to the dialog's PleaseLeave action. The dialog triggers
 * kickAudience for that audience member without needing to know who it is.
 */
final class LiveRoomControlViewAudienceKickAction implements DialogBottom.PleaseLeave {
    private final LiveRoomControlView view;
    private final AudienceEntity audience;

    private LiveRoomControlViewAudienceKickAction(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        this.view = liveRoomControlView;
        this.audience = audienceEntity;
    }

    private static DialogBottom.PleaseLeave of(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlViewAudienceKickAction(liveRoomControlView, audienceEntity);
    }

    public static DialogBottom.PleaseLeave create(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlViewAudienceKickAction(liveRoomControlView, audienceEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.PleaseLeave
    public void pleaseLeace() {
        // Always passes the entity captured at creation, not any later selection.
        this.view.kickAudience(this.audience);
    }
}
