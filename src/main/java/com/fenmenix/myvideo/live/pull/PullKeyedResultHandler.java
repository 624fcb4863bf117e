package com.fenmenix.myvideo.live.pull;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * Binds a key at creation and passes that same key with every BaseResult to applyShareTemplate, so
 * each result arrives with its key.
 */
final class PullKeyedResultHandler implements Action1 {
    private final LivePullPresenter presenter;
    private final String key;

    private PullKeyedResultHandler(LivePullPresenter livePullPresenter, String key) {
        this.presenter = livePullPresenter;
        this.key = key;
    }

    private static Action1 of(LivePullPresenter livePullPresenter, String key) {
        return new PullKeyedResultHandler(livePullPresenter, key);
    }

    public static Action1 create(LivePullPresenter livePullPresenter, String key) {
        return new PullKeyedResultHandler(livePullPresenter, key);
    }

    @Override
    public void call(Object obj) {
        this.presenter.applyShareTemplate(this.key, (BaseResult) obj);
    }
}
