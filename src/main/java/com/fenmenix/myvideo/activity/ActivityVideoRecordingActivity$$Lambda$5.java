package com.fenmenix.myvideo.activity;

import android.media.SoundPool;


/**
 * SoundPool load listener that passes the pool, the sample id and the load status unchanged to
 * _lambda$initData$67. A status of 0 means the sample loaded.
 */
final class ActivityVideoRecordingActivity$$Lambda$5 implements SoundPool.OnLoadCompleteListener {
    private final ActivityVideoRecordingActivity arg$1;

    private ActivityVideoRecordingActivity$$Lambda$5(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        this.arg$1 = activityVideoRecordingActivity;
    }

    private static SoundPool.OnLoadCompleteListener get$Lambda(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$5(activityVideoRecordingActivity);
    }

    public static SoundPool.OnLoadCompleteListener lambdaFactory$(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$5(activityVideoRecordingActivity);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int i2) {
        this.arg$1._lambda$initData$67(soundPool, i, i2);
    }
}
