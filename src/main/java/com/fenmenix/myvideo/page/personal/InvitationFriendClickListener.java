/*
 * Forwards view clicks to InvitationFriendActivity.onBackClick, with the clicked View passed
 * through unchanged.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

/**
 * Keeps a strong reference to the activity for as long as any view holds this listener.
 */
final class InvitationFriendClickListener implements View.OnClickListener {
    private final InvitationFriendActivity activity;
    private InvitationFriendClickListener(InvitationFriendActivity activity) {
        this.activity = activity;
    }
    private static View.OnClickListener of(InvitationFriendActivity activity) {
        return new InvitationFriendClickListener(activity);
    }
    public static View.OnClickListener create(InvitationFriendActivity activity) {
        return new InvitationFriendClickListener(activity);
    }
    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
