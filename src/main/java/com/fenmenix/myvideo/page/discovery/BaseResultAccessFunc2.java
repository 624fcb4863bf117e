package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class BaseResultAccessFunc2 implements rx.functions.Func1 {
    private BaseResultAccessFunc2() {}
    private static final BaseResultAccessFunc2 INSTANCE = new BaseResultAccessFunc2();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    /**
     * The input must be a BaseResult; extractActivity's return value is passed through unchanged.
     */
    @Override
    public Object call(Object baseResult1) {
        return NewLiveActivityListDetailActivity.extractActivity((BaseResult) baseResult1);
    }
}
