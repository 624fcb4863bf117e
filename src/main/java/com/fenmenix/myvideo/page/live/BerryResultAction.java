/*
 * Wraps a BerryListActivity and a refresh flag as an RxJava Action1, so that each emitted item is
 * cast to BaseResult and handed to onBerryResult together with that flag.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

final class BerryResultAction implements rx.functions.Action1 {
    private final BerryListActivity activity;
    private final boolean isRefresh;

    private BerryResultAction(BerryListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    public static rx.functions.Action1 newInstance(BerryListActivity activity, boolean isRefresh) {
        return new BerryResultAction(activity, isRefresh);
    }

    @Override
    public void call(Object data) {
        // The cast assumes each emitted item is a BaseResult; any other item throws
        // ClassCastException here.
        activity.onBerryResult(isRefresh, (BaseResult) data);
    }
}
