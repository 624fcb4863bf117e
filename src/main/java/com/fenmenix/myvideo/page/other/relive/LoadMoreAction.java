/*
 * Final step of a delayed load: it keeps the refresh-or-append flag given at creation. When the
 * 200 ms delay emits, it passes that flag to dispatchLoadMore, which asks the scroll callback to
 * load.
 */
package com.fenmenix.myvideo.page.other.relive;

import rx.functions.Action1;

final class LoadMoreAction implements Action1 {
    private final boolean isRefreshing;
    private final ReLiveRefreshController owner;

    private LoadMoreAction(ReLiveRefreshController owner, boolean isRefreshing) {
        this.owner = owner;
        this.isRefreshing = isRefreshing;
    }

    private static Action1 newInstance(ReLiveRefreshController owner, boolean isRefreshing) {
        return new LoadMoreAction(owner, isRefreshing);
    }

    public static Action1 create(ReLiveRefreshController owner, boolean isRefreshing) {
        return new LoadMoreAction(owner, isRefreshing);
    }

    @Override
    public void call(Object o) {
        owner.dispatchLoadMore(isRefreshing, (Integer) o);
    }
}
