package com.fenmenix.myvideo.page.discovery;

import java.util.List;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class ListMapFunc2 implements rx.functions.Func1 {
    private ListMapFunc2() {}
    private static final ListMapFunc2 INSTANCE = new ListMapFunc2();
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
