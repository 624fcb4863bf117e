/*
 * callBack runs parse and passes the entity to VideoList1Activity.showActionDesc only when isOk
 * holds. parse is static and is reused by ActionDescCallback2.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The activity's description for the VideoList1Activity header.
 */
final class ActionDescCallback implements ResponseCallback {
    private final VideoList1Activity activity;

    ActionDescCallback(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        VideoActionDescEntity entity = parse(retcode, data);
        if (entity != null && entity.isOk()) {
            activity.showActionDesc(entity);
        }
    }

    /** The description in a successful answer, else null. */
    static VideoActionDescEntity parse(int retcode, Object data) {
        // A non-SUCCESS code or a null body yields null, so callBack does nothing.
        if (retcode != HttpRequester.SUCCESS || data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(data.toString(), VideoActionDescEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
