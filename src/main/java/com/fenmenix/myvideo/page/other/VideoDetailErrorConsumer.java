/*
 * Stateless error consumer that passes each Throwable to the static
 * VideoDetailActivity.ignoreTrailerError. It holds no activity, so one shared instance serves
 * every subscriber.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class VideoDetailErrorConsumer implements Action1 {
    private static final VideoDetailErrorConsumer instance = new VideoDetailErrorConsumer();

    private VideoDetailErrorConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        VideoDetailActivity.ignoreTrailerError((Throwable) throwable);
    }
}
