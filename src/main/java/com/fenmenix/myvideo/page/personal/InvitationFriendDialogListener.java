/*
 * Routes BottomDialog item clicks to InvitationFriendActivity.shareToQqPlatform, passing the
 * clicked item's position unchanged.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.BottomDialog;

/**
 * Has the same type as InvitationFriendSecondDialogListener, which sends the same position to
 * shareToWechatPlatform, so the listener given to the dialog picks the platform.
 */
final class InvitationFriendDialogListener implements BottomDialog.ItemClickListener {
    private final InvitationFriendActivity activity;
    private InvitationFriendDialogListener(InvitationFriendActivity activity) {
        this.activity = activity;
    }
    private static BottomDialog.ItemClickListener of(InvitationFriendActivity activity) {
        return new InvitationFriendDialogListener(activity);
    }
    public static BottomDialog.ItemClickListener create(InvitationFriendActivity activity) {
        return new InvitationFriendDialogListener(activity);
    }
    @Override
    public void onItemClick(int position) {
        activity.shareToQqPlatform(position);
    }
}
