package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.AudienceEntity;


/**
 * Binds one AudienceEntity to the dialog's ShutUp action. The dialog triggers
 * banAudience for that audience member without needing to know who it is.
 */
final class LiveRoomControlViewAudienceBanAction implements DialogBottom.ShutUp {
    private final LiveRoomControlView view;
    private final AudienceEntity audience;

    private LiveRoomControlViewAudienceBanAction(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        this.view = liveRoomControlView;
        this.audience = audienceEntity;
    }

    private static DialogBottom.ShutUp of(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlViewAudienceBanAction(liveRoomControlView, audienceEntity);
    }

    public static DialogBottom.ShutUp create(LiveRoomControlView liveRoomControlView, AudienceEntity audienceEntity) {
        return new LiveRoomControlViewAudienceBanAction(liveRoomControlView, audienceEntity);
    }

    @Override // com.fenmenix.myvideo.widget.DialogBottom.ShutUp
    public void shutUp() {
        // Always passes the entity captured at creation, not any later selection.
        this.view.banAudience(this.audience);
    }
}
