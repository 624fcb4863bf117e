package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class ActivityResultMapFunc implements rx.c.o {
    private ActivityResultMapFunc() {}
    private static final ActivityResultMapFunc INSTANCE = new ActivityResultMapFunc();
    public static rx.c.o getInstance() {
        return INSTANCE;
    }


    /**
     * The input must be a BaseResult; any other type throws ClassCastException.
     */
    @Override
    public Object o(Object baseResult) {
        return NewLiveActivityListDetailActivity.hasResult((BaseResult) baseResult);
    }
}
