package com.fenmenix.myvideo.fragment;

import android.content.Intent;
import android.view.View;

import com.fenmenix.myvideo.activity.InvitationFriendActivity;

/**
 * The "add friend" button at the right of the find page's head bar: opens the invitation page.
 */
final class RightButtonListener implements View.OnClickListener {
    private final FindFragment fragment;

    RightButtonListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), InvitationFriendActivity.class));
        }
    }
}
