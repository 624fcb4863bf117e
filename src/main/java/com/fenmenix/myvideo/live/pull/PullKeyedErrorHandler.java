/*
 * Error callback that holds a key, title and content fixed at creation. On failure it passes them,
 * together with the Throwable, to LivePullPresenter.buildShareContent, so the error path gets the
 * same share inputs the request started with.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullKeyedErrorHandler implements Action1 {
    private final LivePullPresenter presenter;
    private final String key;
    private final String title;
    private final String content;

    private PullKeyedErrorHandler(LivePullPresenter livePullPresenter, String key, String title, String content) {
        this.presenter = livePullPresenter;
        this.key = key;
        this.title = title;
        this.content = content;
    }

    private static Action1 of(LivePullPresenter livePullPresenter, String key, String title, String content) {
        return new PullKeyedErrorHandler(livePullPresenter, key, title, content);
    }

    public static Action1 create(LivePullPresenter livePullPresenter, String key, String title, String content) {
        return new PullKeyedErrorHandler(livePullPresenter, key, title, content);
    }

    @Override
    public void call(Object obj) {
        // The three strings come from the constructor, not from the error, so each request needing
        // different inputs needs its own handler.
        this.presenter.buildShareContent(this.key, this.title, this.content, (Throwable) obj);
    }
}
