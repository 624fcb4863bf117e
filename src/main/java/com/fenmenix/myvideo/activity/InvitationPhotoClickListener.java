/*
 * Click handler made for one search result row: it opens PersonalHomePageActivity for that row's
 * user, passing the user id under the "userId" extra.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenmenix.myvideo.entity.UserListEntity;

/**
 * Avatar of a searched user: opens the user's home page.
 */
final class InvitationPhotoClickListener implements View.OnClickListener {
    private final InvitationSearchActivity.SearchAdapter adapter;
    private final UserListEntity.Result result;

    InvitationPhotoClickListener(InvitationSearchActivity.SearchAdapter adapter, UserListEntity.Result result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // The activity is started from the tapped view's own context, so no activity reference is
        // needed here.
        Context context = v.getContext();
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra("userId", result.getId());
        context.startActivity(intent);
    }
}
