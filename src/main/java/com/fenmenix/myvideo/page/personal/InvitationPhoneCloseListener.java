/*
 * Calls InvitationPhoneActivity.exit when the RefRecyclerView navigation element is clicked.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

/**
 * Has the same listener type as FansCloseListener, but calls the activity's own exit method
 * instead of finish.
 */
final class InvitationPhoneCloseListener implements RefRecyclerView.OnNavigationClickListener {
    private final InvitationPhoneActivity activity;
    private InvitationPhoneCloseListener(InvitationPhoneActivity activity) {
        this.activity = activity;
    }
    private static RefRecyclerView.OnNavigationClickListener of(InvitationPhoneActivity activity) {
        return new InvitationPhoneCloseListener(activity);
    }
    public static RefRecyclerView.OnNavigationClickListener create(InvitationPhoneActivity activity) {
        return new InvitationPhoneCloseListener(activity);
    }
    @Override
    public void onNavigationClick() {
        // The callback carries no arguments, so every click takes this one path.
        activity.exit();
    }
}
