package com.fenmenix.myvideo.page.discovery;

import java.util.List;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class ListMapFunc implements rx.functions.Func1 {
    private ListMapFunc() {}
    private static final ListMapFunc INSTANCE = new ListMapFunc();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    /**
     * The input must be a List; toLiveDataList's return value is passed through unchanged.
     */
    @Override
    public Object call(Object liveEntities) {
        return NewLiveActivityListDetailActivity.toLiveDataList((List) liveEntities);
    }
}
