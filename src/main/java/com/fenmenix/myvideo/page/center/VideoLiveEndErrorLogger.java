/*
 * A stateless Action1 for Throwable that forwards errors to the static
 * VideoLiveEndActivity.ignoreError. Every caller of getInstance gets the same INSTANCE.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

final class VideoLiveEndErrorLogger implements Action1<Throwable> {

    private static final VideoLiveEndErrorLogger INSTANCE = new VideoLiveEndErrorLogger();

    private VideoLiveEndErrorLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        VideoLiveEndActivity.ignoreError(throwable);
    }
}
