/*
 * Click handler for VideoCommentActivity's empty view. It shows a non-cancelable loading dialog,
 * hides the empty view and requests a page of comments, handing the answer to RefreshCallback.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.http.ApiUrls;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Tapping the empty text of VideoCommentActivity loads the first page of comments again.
 */
final class EmptyViewClickListener implements View.OnClickListener {
    private final VideoCommentActivity activity;

    EmptyViewClickListener(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored in the activity's loadingDialog field, replacing the dialog that was there
        // before.
        activity.loadingDialog = LoadingDialog.create(activity, "刷新中...");
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
        // INVISIBLE keeps the view's space in the layout while the request runs.
        activity.emptyView.setVisibility(View.INVISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        // The activity's current startId and videoId are sent with flag 0 and
        // RefreshCallback.PAGE_SIZE as count.
        params.put("flag", "0");
        params.put("startId", String.valueOf(activity.startId));
        params.put("videoId", activity.videoId);
        params.put("count", String.valueOf(RefreshCallback.PAGE_SIZE));
        HttpRequester.getInstance(activity).request(ApiUrls.COMMENT_LIST, null, null, params,
                new RefreshCallback(activity));
    }
}
