/*
 * Adapts an RxJava error callback to BerryListActivity: each throwable passed to call is cast and
 * handed to onBerryError together with the refresh flag fixed at construction.
 */
package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

final class BerryListErrorHandler implements Action1 {
    private final BerryListActivity activity;
    /**
     * Final, so every error one instance reports carries the same flag; a different flag needs a
     * new handler.
     */
    private final boolean refresh;

    private BerryListErrorHandler(BerryListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    private static Action1 of(BerryListActivity activity, boolean refresh) {
        return new BerryListErrorHandler(activity, refresh);
    }

    public static Action1 create(BerryListActivity activity, boolean refresh) {
        return new BerryListErrorHandler(activity, refresh);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onBerryError(this.refresh, (Throwable) throwable);
    }
}
