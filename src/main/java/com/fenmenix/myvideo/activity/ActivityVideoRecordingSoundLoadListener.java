package com.fenmenix.myvideo.activity;

import android.media.SoundPool;


/**
 * SoundPool load listener that passes the pool, the sample id and the load status unchanged to
 * onSoundLoaded. A status of 0 means the sample loaded.
 */
final class ActivityVideoRecordingSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingSoundLoadListener(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static SoundPool.OnLoadCompleteListener of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingSoundLoadListener(activity);
    }

    public static SoundPool.OnLoadCompleteListener create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingSoundLoadListener(activity);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.onSoundLoaded(soundPool, sampleId, status);
    }
}
