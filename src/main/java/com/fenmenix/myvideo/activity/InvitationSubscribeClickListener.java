/*
 * Click handler made for one search result row: it calls addAttention on the hosting
 * InvitationSearchActivity with the row's user id and its current isAttention value.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.entity.UserListEntity;

/**
 * Subscribe button of a searched user: sends the row's current state (0 follows, 1 unfollows).
 */
final class InvitationSubscribeClickListener implements View.OnClickListener {
    private final InvitationSearchActivity.SearchAdapter adapter;
    private final UserListEntity.Result result;

    InvitationSubscribeClickListener(InvitationSearchActivity.SearchAdapter adapter, UserListEntity.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    /**
     * The view's context is cast to InvitationSearchActivity, so the button must be created under
     * that activity.
     */
    @Override
    public void onClick(View v) {
        ((InvitationSearchActivity) v.getContext()).addAttention(result.getId(), result.isAttention);
    }
}
