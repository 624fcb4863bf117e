/*
 * Updates MessageCotentActivity after a follow or unfollow of a fan. On success, every FansEntity
 * in the activity's items with a matching fansId gets isAttention "1" when requestCode is 0 and
 * "0" otherwise, then the adapter redraws. A login failure opens the login window; any other
 * failure is dropped silently.
 */
package com.fenmenix.myvideo.activity;

import android.text.TextUtils;

import com.fenmenix.myvideo.entity.FansEntity;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Follow (request 0) or unfollow (request 1) of a fan in MessageCotentActivity: on success the
 * fan's rows show the new state; a refused login opens the login window.
 */
final class AttentionRequestCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final MessageCotentActivity activity;
    private final int requestCode;
    private final String userId;

    AttentionRequestCallback(MessageCotentActivity activity, int requestCode, String userId) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.userId = userId;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        if (statusCode == VideoRequestManager.RESULT_CODE_OK) {
            // Only FansEntity entries are compared; other row types in items are left alone.
            for (Object item : activity.items) {
                if (item instanceof FansEntity && TextUtils.equals(((FansEntity) item).fansId, userId)) {
                    ((FansEntity) item).isAttention = requestCode == 0 ? "1" : "0";
                }
            }
            activity.adapter.notifyDataSetChanged();
        } else if (statusCode == VideoRequestManager.RESULT_CODE_LOGIN_FAIL) {
            LoginUtils.openLoginWindow(activity);
        }
    }
}
