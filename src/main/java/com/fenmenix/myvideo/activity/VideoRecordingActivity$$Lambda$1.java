package com.fenmenix.myvideo.activity;

import android.media.SoundPool;


/**
 * Forwards SoundPool load-complete events to the captured activity. The sample id and status are
 * passed on unchanged; a status of 0 means the sample loaded.
 */
final class VideoRecordingActivity$$Lambda$1 implements SoundPool.OnLoadCompleteListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$1(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static SoundPool.OnLoadCompleteListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$1(videoRecordingActivity);
    }

    public static SoundPool.OnLoadCompleteListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$1(videoRecordingActivity);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.arg$1._lambda$initData$540(soundPool, sampleId, status);
    }
}
