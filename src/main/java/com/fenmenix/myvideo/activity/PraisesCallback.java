/*
 * Parses the praise-list answer for VideoDetailsActivity with Gson and replaces the activity's
 * praises with it. The adapter is handed the list only when it is already showing type 2.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoPraiseEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Users who praised the video of VideoDetailsActivity ("result" list of the answer): replaces
 * the praises, shown when the praise tab is open.
 */
final class PraisesCallback implements ResponseCallback {
    private final VideoDetailsActivity activity;
    private final boolean isFirstLoad;

    PraisesCallback(VideoDetailsActivity activity, boolean isFirstLoad) {
        this.activity = activity;
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        // A failed or empty answer leaves the current praises as they are.
        if (retcode != HttpRequester.SUCCESS || data == null) {
            return;
        }
        List<VideoPraiseEntity> list;
        try {
            // The answer must be a JSON object. A parse error or a non-object throws, and the
            // catch turns that into a quiet return.
            JsonObject answer = new JsonParser().parse(data.toString()).getAsJsonObject();
            JsonElement result = answer.get("result");
            // A missing or non-array "result" also leaves the list untouched.
            if (result == null || !result.isJsonArray()) {
                return;
            }
            // The TypeToken keeps the generic element type, so Gson builds VideoPraiseEntity
            // objects.
            list = new Gson().fromJson(result, new TypeToken<List<VideoPraiseEntity>>() {
            }.getType());
        } catch (RuntimeException e) {
            return;
        }
        // The list is cleared only after parsing succeeded, so a bad answer never empties it.
        activity.praises.clear();
        activity.praises.addAll(list);
        // For any other adapter type the adapter is left alone, and the new praises wait in
        // activity.praises.
        if (activity.commentAdapter.getType() == 2) {
            activity.commentAdapter.setData(activity.praises, 2);
        }
    }
}
