/*
 * First delayed step of a load: it keeps the refresh-or-append flag. When the 100 ms delay emits
 * on the main thread, it calls showRefreshing, which disables the swipe layout, shows the spinner
 * and schedules the load request.
 */
package com.fenmenix.myvideo.page.other.relive;

import rx.functions.Action1;

final class ShowRefreshAction implements Action1 {
    private final boolean isRefreshing;
    private final ReLiveRefreshController owner;

    private ShowRefreshAction(ReLiveRefreshController owner, boolean isRefreshing) {
        this.owner = owner;
        this.isRefreshing = isRefreshing;
    }

    private static Action1 newInstance(ReLiveRefreshController owner, boolean isRefreshing) {
        return new ShowRefreshAction(owner, isRefreshing);
    }

    public static Action1 create(ReLiveRefreshController owner, boolean isRefreshing) {
        return new ShowRefreshAction(owner, isRefreshing);
    }

    @Override
    public void call(Object o) {
        owner.showRefreshing(isRefreshing, (Integer) o);
    }
}
