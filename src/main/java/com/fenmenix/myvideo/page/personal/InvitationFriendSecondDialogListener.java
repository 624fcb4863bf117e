/*
 * Routes BottomDialog item clicks to InvitationFriendActivity.shareToWechatPlatform, passing the
 * clicked position unchanged.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.BottomDialog;

/**
 * Has the same shape as InvitationFriendDialogListener, which calls shareToQqPlatform instead.
 */
final class InvitationFriendSecondDialogListener implements BottomDialog.ItemClickListener {
    private final InvitationFriendActivity activity;
    private InvitationFriendSecondDialogListener(InvitationFriendActivity activity) {
        this.activity = activity;
    }
    private static BottomDialog.ItemClickListener of(InvitationFriendActivity activity) {
        return new InvitationFriendSecondDialogListener(activity);
    }
    public static BottomDialog.ItemClickListener create(InvitationFriendActivity activity) {
        return new InvitationFriendSecondDialogListener(activity);
    }
    @Override
    public void onItemClick(int position) {
        // Position is not range-checked here, so whatever index the dialog reports reaches the
        // activity.
        activity.shareToWechatPlatform(position);
    }
}
