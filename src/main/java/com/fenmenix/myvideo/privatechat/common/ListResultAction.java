/*
 * Receives the result emitted by the private chat list request and hands it to
 * PrivateChatPresenter.onLoadResult. It also passes the refresh flag captured when the request was
 * made, so the presenter can treat a first-page reload differently from a next-page load.
 */
package com.fenmenix.myvideo.privatechat.common;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class ListResultAction implements Action1 {
    private final PrivateChatPresenter presenter;
    private final boolean refresh;

    private ListResultAction(PrivateChatPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    private static Action1 constructResultAction(PrivateChatPresenter presenter, boolean refresh) {
        return new ListResultAction(presenter, refresh);
    }

    public static Action1 createResultAction(PrivateChatPresenter presenter, boolean refresh) {
        return new ListResultAction(presenter, refresh);
    }

    @Override
    public void call(Object result) {
        // The raw Action1 receives an Object, so a value that is not a BaseResult fails here with
        // ClassCastException.
        presenter.onLoadResult(refresh, (BaseResult) result);
    }
}
