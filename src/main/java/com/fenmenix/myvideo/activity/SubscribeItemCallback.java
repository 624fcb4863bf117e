/*
 * Receives the feed adapter's per-row events and turns each into an action on SubscribeActivity.
 * Praise is delegated to the activity, the share menu is filled with the row's video, follow sends
 * an attention request, and a user tap opens that user's personal page.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;

import com.fenmenix.myvideo.adapter.FooterAdapter;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.utils.VideoRequestManager;

/**
 * Row actions of the SubscribeActivity feed: praise, share menu, follow and the author's page.
 */
final class SubscribeItemCallback implements FooterAdapter.AdapterListener {
    private final SubscribeActivity activity;

    SubscribeItemCallback(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraise(int position) {
        activity.praiseVideo(position);
    }

    @Override
    public void onShowMenu(int position) {
        // Out-of-range positions are ignored, so an event from a row that is no longer in the list
        // opens nothing.
        if (position >= 0 && position < activity.videoList.size()) {
            activity.actionMenu.setVideoInfo(activity.videoList.get(position));
            activity.actionMenu.show();
        }
    }

    @Override
    public void onAttentionClick(int position, int isAttentioned) {
        // While attentionPending is set, follow taps are dropped, so only one request is sent at a
        // time.
        if (activity.attentionPending || position < 0 || position >= activity.videoList.size()) {
            return;
        }
        VideoInfo video = activity.videoList.get(position);
        if (video.getUser() == null) {
            return;
        }
        activity.attentionPending = true;
        String userId = video.getUser().getId();
        // isAttentioned 1 selects ADDATTENTION and any other value selects ATTENTION. The chosen
        // type and the user id also go to AttentionCallback.
        int type = isAttentioned == 1 ? VideoRequestManager.ADDATTENTION : VideoRequestManager.ATTENTION;
        VideoRequestManager.requestAddAttention(activity, userId, "", type,
                new AttentionCallback(activity, type, userId));
    }

    @Override
    public void onUserClick(VideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.getUser() == null) {
            return;
        }
        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
        // The personal page receives the author's id under the userId extra.
        intent.putExtra("userId", videoInfo.getUser().getId());
        activity.startActivity(intent);
    }
}
