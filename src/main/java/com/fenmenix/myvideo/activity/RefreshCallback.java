package com.fenmenix.myvideo.activity;

import android.view.View;

import com.fenmenix.myvideo.entity.VideoCommentListEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;

import java.util.Map;

/**
 * First page of comments of VideoCommentActivity: replaces the rows; a full page enables loading
 * more; nothing shown leaves the empty text (tap to retry).
 */
final class RefreshCallback implements ResponseCallback {
    static final int PAGE_SIZE = 20;

    private final VideoCommentActivity activity;

    RefreshCallback(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        activity.loadingDialog.dismiss();
        VideoCommentListEntity entity = parse(retcode, data);
        if (entity != null && entity.isOk()) {
            activity.commentList.clear();
            if (entity.result != null) {
                activity.commentList.addAll(entity.result);
            }
            activity.refreshCount++;
            activity.adapter.notifyDataSetChanged();
            activity.listView.setPullLoadEnable(entity.result != null && entity.result.size() >= PAGE_SIZE);
        }
        activity.emptyView.setVisibility(activity.commentList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The comment list in a successful answer, else null. */
    static VideoCommentListEntity parse(int retcode, Object data) {
        if (retcode != HttpRequester.SUCCESS || data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(data.toString(), VideoCommentListEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
