/*
 * Callback for a BottomDialog item picked on one topic entry. It passes the chosen item index to
 * TopicDetailActivity.handleMenuAction, together with the entry's profile and list position.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.page.personal.model.PersonalProfile;
import com.fenmenix.myvideo.widget.BottomDialog;

final class TopicDetailDialogCallback implements BottomDialog.ItemClickListener {

    private final TopicDetailActivity activity;

    private final PersonalProfile personalItem;

    /**
     * Captured when the dialog is built. The activity gets this value even if the list changed
     * while the dialog was open.
     */
    private final int position;

    private TopicDetailDialogCallback(TopicDetailActivity activity, PersonalProfile personalItem, int position) {
        this.activity = activity;
        this.personalItem = personalItem;
        this.position = position;
    }

    private static BottomDialog.ItemClickListener wrap(TopicDetailActivity activity, PersonalProfile personalItem, int position) {
        return new TopicDetailDialogCallback(activity, personalItem, position);
    }

    /**
     * Create one per dialog shown, with the values of the entry the dialog was opened for.
     */
    public static BottomDialog.ItemClickListener create(TopicDetailActivity target, PersonalProfile personalItem, int position) {
        return new TopicDetailDialogCallback(target, personalItem, position);
    }

    @Override
    public void onItemClick(int $item) {
        // $item is the index the dialog reports. Its meaning depends on the order in which the
        // dialog's items were added.
        activity.handleMenuAction(personalItem, position, $item);
    }
}
