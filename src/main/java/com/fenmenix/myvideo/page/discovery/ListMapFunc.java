package com.fenmenix.myvideo.page.discovery;

import java.util.List;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class ListMapFunc implements rx.c.o {
    private ListMapFunc() {}
    private static final ListMapFunc INSTANCE = new ListMapFunc();
    public static rx.c.o getInstance() {
        return INSTANCE;
    }


    /**
     * The input must be a List; access$7700's return value is passed through unchanged.
     */
    @Override
    public Object o(Object liveEntities) {
        return NewLiveActivityListDetailActivity.access$7700((List) liveEntities);
    }
}
