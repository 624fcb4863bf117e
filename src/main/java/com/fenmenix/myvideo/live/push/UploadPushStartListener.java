/*
 * Adapts PushCorePresenter.uploadPushStart to the EventListener interface: onEvent passes the
 * event name and its data unchanged, letting the presenter method be registered in an event map as
 * the handler for a push-start event.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.live.component.EventListener;


final class UploadPushStartListener implements EventListener {
    private final PushCorePresenter pushCorePresenter;

    private UploadPushStartListener(PushCorePresenter pushCorePresenter) {
        this.pushCorePresenter = pushCorePresenter;
    }

    private static EventListener newInstance(PushCorePresenter pushCorePresenter) {
        return new UploadPushStartListener(pushCorePresenter);
    }

    public static EventListener create(PushCorePresenter pushCorePresenter) {
        return new UploadPushStartListener(pushCorePresenter);
    }

    @Override
    public void onEvent(String str, Object obj) {
        // No casting or checks happen here; the presenter receives the raw name and payload.
        this.pushCorePresenter.uploadPushStart(str, obj);
    }
}
