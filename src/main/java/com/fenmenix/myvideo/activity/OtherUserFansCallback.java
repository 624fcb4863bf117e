package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.FansListResponse;
import com.fenmenix.myvideo.utils.VideoRequestManager;

import java.util.Map;

/**
 * Another user's fans, shown by FansActivity (the empty text when there are none).
 */
final class OtherUserFansCallback implements VideoRequestManager.OnRequestResultDataListener {
    private final FansActivity activity;

    OtherUserFansCallback(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int statusCode, Map<String, String> params, Object data) {
        show(activity, statusCode, data);
    }

    /** Shows a fans answer in FansActivity; a failure message (String data) is toasted. */
    static void show(FansActivity activity, int statusCode, Object data) {
        activity.progressBar.setVisibility(View.GONE);
        if (statusCode == VideoRequestManager.RESULT_CODE_OK && data instanceof FansListResponse) {
            activity.adapter.setData(((FansListResponse) data).result);
        } else if (data instanceof String) {
            Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
        }
        activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
