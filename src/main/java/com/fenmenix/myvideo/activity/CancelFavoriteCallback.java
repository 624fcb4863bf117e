/*
 * Handles the server's reply to removing a video from SettingMyFavoriteActivity's favourites.
 * Success needs all three: a SUCCESS code, a BaseEntity payload and isOk(). Then the loading
 * dialog shows a result text for 1000 ms, the video is removed from the adapter, and the empty
 * view appears once no rows remain. Anything else dismisses the dialog and shows a request-error
 * toast.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.VideoInfo;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/**
 * Answer to a favourite removal: on success the row goes away.
 */
final class CancelFavoriteCallback implements ResponseCallback {
    private final SettingMyFavoriteActivity activity;
    private final VideoInfo info;

    CancelFavoriteCallback(SettingMyFavoriteActivity activity, VideoInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        if (retcode == HttpRequester.SUCCESS && data instanceof BaseEntity && ((BaseEntity) data).isOk()) {
            activity.loadingDialog.setResult(true, "已取消收藏", 1000);
            activity.adapter.remove(info);
            if (activity.adapter.getCount() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
        }
    }
}
