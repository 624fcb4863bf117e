/*
 * Adapts PushCorePresenter.uploadPushStop to the EventListener interface: onEvent passes the event
 * name and data straight through, so the presenter method can be registered in an event map as the
 * handler for a push-stop event.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.live.component.EventListener;


final class UploadPushStopListener implements EventListener {
    private final PushCorePresenter pushCorePresenter;

    private UploadPushStopListener(PushCorePresenter pushCorePresenter) {
        this.pushCorePresenter = pushCorePresenter;
    }

    private static EventListener newInstance(PushCorePresenter pushCorePresenter) {
        return new UploadPushStopListener(pushCorePresenter);
    }

    public static EventListener create(PushCorePresenter pushCorePresenter) {
        return new UploadPushStopListener(pushCorePresenter);
    }

    @Override
    public void onEvent(String str, Object obj) {
        // The event name and payload reach the presenter untouched; any type checking is the
        // presenter's job.
        this.pushCorePresenter.uploadPushStop(str, obj);
    }
}
