package com.fenmenix.myvideo.uploadvideo;

import android.app.IntentService;
import android.content.Intent;

import com.fenmenix.myvideo.entity.UploadVideoEntity;

/**
 * Started by action "com.fenmenix.myvideo.uploadvideo.UploadVideoIntentService" with the
 * UploadVideoEntity under "data"; hands it to UploadVideoManager to upload.
 */
public class UploadVideoIntentService extends IntentService {

    public UploadVideoIntentService() {
        super("UploadVideoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        UploadVideoEntity entity = (UploadVideoEntity) intent.getSerializableExtra("data");
        if (entity != null) {
            UploadVideoManager.uploadFile(getApplicationContext(), entity);
        }
    }
}
