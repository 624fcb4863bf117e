package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.utils.VideoRequestManager;

import org.simple.eventbus.EventBus;

import java.util.Map;

/**
 * Follow (status 0) or unfollow of a searched user: on success the new state is posted to the
 * search screen's "event_invitation_search_subscribe" event as {user id, status}.
 */
final class InvitationAddAttentionCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final InvitationSearchActivity activity;
    private final int status;
    private final String otherUid;

    InvitationAddAttentionCallback(InvitationSearchActivity activity, int status, String otherUid) {
        this.activity = activity;
        this.status = status;
        this.otherUid = otherUid;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            EventBus.getDefault().post(new String[]{otherUid, String.valueOf(status)}, "event_invitation_search_subscribe");
        }
    }
}
