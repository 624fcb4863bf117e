/*
 * Parses a page of videos for VideoList1Activity from the JSON reply and hands it to
 * updateVideoList.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.FindNewVideoListEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;

import java.util.Map;

/**
 * A page of the activity's videos for VideoList1Activity.
 */
final class VideoListCallback implements ResponseCallback {
    private final VideoList1Activity activity;

    VideoListCallback(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        // The dialog, the load indicators and the first-load flag are reset before parsing, so
        // they end whether or not the reply is usable.
        if (activity.refreshDialog != null) {
            activity.refreshDialog.dismiss();
        }
        activity.finishLoad();
        activity.isFirstLoad = false;
        FindNewVideoListEntity entity = null;
        if (retcode == HttpRequester.SUCCESS && data != null) {
            try {
                // Gson runtime exceptions from malformed JSON make the page count as failed.
                entity = new Gson().fromJson(data.toString(), FindNewVideoListEntity.class);
            } catch (RuntimeException e) {
                entity = null;
            }
        }
        if (entity != null && entity.isOk()) {
            activity.updateVideoList(entity.getResult());
        } else {
            // On failure, pull-to-refresh is turned on so the user can retry.
            activity.gridView.setPullRefreshEnable(true);
        }
    }
}
