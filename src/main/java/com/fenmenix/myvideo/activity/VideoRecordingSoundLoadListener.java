/*
 * SoundPool load listener that, when a sample finishes loading, passes the pool, the sample id and
 * the load status to the activity's onSoundLoaded.
 */
package com.fenmenix.myvideo.activity;

import android.media.SoundPool;


final class VideoRecordingSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingSoundLoadListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static SoundPool.OnLoadCompleteListener of(VideoRecordingActivity activity) {
        return new VideoRecordingSoundLoadListener(activity);
    }

    public static SoundPool.OnLoadCompleteListener create(VideoRecordingActivity activity) {
        return new VideoRecordingSoundLoadListener(activity);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The status is passed through unchecked, and the activity decides what a failed load
        // means.
        this.activity.onSoundLoaded(soundPool, sampleId, status);
    }
}
