package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class BaseResultOkFunc implements rx.c.o {
    private BaseResultOkFunc() {}
    private static final BaseResultOkFunc INSTANCE = new BaseResultOkFunc();
    public static rx.c.o getInstance() {
        return INSTANCE;
    }


    /**
     * A null input throws NullPointerException, and a non-BaseResult input throws
     * ClassCastException.
     */
    @Override
    public Object o(Object livePublishEntityBaseResult) {
        return ((BaseResult) livePublishEntityBaseResult).isOk();
    }
}
