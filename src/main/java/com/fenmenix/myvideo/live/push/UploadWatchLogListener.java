/*
 * Adapts PushCorePresenter.uploadWatchLog to the EventListener interface: onEvent forwards the
 * event name and data unchanged, so the presenter method can be registered in an event map as the
 * handler for a watch-log upload event.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.live.component.EventListener;


final class UploadWatchLogListener implements EventListener {
    private final PushCorePresenter pushCorePresenter;

    private UploadWatchLogListener(PushCorePresenter pushCorePresenter) {
        this.pushCorePresenter = pushCorePresenter;
    }

    private static EventListener newInstance(PushCorePresenter pushCorePresenter) {
        return new UploadWatchLogListener(pushCorePresenter);
    }

    public static EventListener create(PushCorePresenter pushCorePresenter) {
        return new UploadWatchLogListener(pushCorePresenter);
    }

    @Override
    public void onEvent(String str, Object obj) {
        // Both arguments are handed over unchanged, with no casting or null checks in this
        // listener.
        this.pushCorePresenter.uploadWatchLog(str, obj);
    }
}
