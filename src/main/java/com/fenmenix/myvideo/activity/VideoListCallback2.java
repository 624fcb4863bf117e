/*
 * Parses a page of the action's videos for VideoListActivity and passes it on; the list state is
 * refreshed after every reply.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;

import java.util.Map;

/**
 * A page of the action's videos for VideoListActivity.
 */
final class VideoListCallback2 implements ResponseCallback {
    private final VideoListActivity activity;

    VideoListCallback2(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // Cleared before parsing, so a failed first request still ends the first load.
        activity.firstLoad = false;
        FindNewVideoListEntity entity = null;
        if (retcode == HttpRequester.SUCCESS && data != null) {
            try {
                // A parse exception leaves entity null, so the list is not updated.
                entity = new Gson().fromJson(data.toString(), FindNewVideoListEntity.class);
            } catch (RuntimeException e) {
                entity = null;
            }
        }
        if (entity != null && entity.isOk()) {
            activity.updateVideoList(entity.getResult());
        }
        // Called on success and failure alike, after any new rows have been added.
        activity.refreshListState();
    }
}
