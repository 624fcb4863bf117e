/*
 * Carries a controller reference so that the delayed hide emission, delivered on the main thread,
 * calls hideRefreshing with the emitted value, which re-enables the swipe layout and clears its
 * spinner.
 */
package com.fenmenix.myvideo.page.other.relive;

import rx.functions.Action1;

final class HideRefreshAction implements Action1 {
    private final ReLiveRefreshController owner;

    private HideRefreshAction(ReLiveRefreshController owner) {
        this.owner = owner;
    }

    private static Action1 newInstance(ReLiveRefreshController owner) {
        return new HideRefreshAction(owner);
    }

    public static Action1 create(ReLiveRefreshController owner) {
        return new HideRefreshAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.hideRefreshing((Integer) o);
    }
}
