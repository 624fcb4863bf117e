package com.fenmenix.myvideo.activity;

import android.view.View;

/**
 * Top bar back button of InvitationSearchActivity: closes the screen.
 */
final class InvitationSearchBackListener implements View.OnClickListener {
    private final InvitationSearchActivity activity;

    InvitationSearchBackListener(InvitationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
