/*
 * Uses the same parse as ActionDescCallback, but sends the entity to
 * VideoListActivity.bindActionDesc.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoActionDescEntity;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/**
 * The action's description for the VideoListActivity header.
 */
final class ActionDescCallback2 implements ResponseCallback {
    private final VideoListActivity activity;

    ActionDescCallback2(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        VideoActionDescEntity entity = ActionDescCallback.parse(retcode, data);
        // Failed, unparsable or not-ok answers leave the header unchanged.
        if (entity != null && entity.isOk()) {
            activity.bindActionDesc(entity);
        }
    }
}
