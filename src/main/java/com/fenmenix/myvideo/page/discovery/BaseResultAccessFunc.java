package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Stateless, so the single shared instance can serve every subscription.
 */
final class BaseResultAccessFunc implements rx.functions.Func1 {
    private BaseResultAccessFunc() {}
    private static final BaseResultAccessFunc INSTANCE = new BaseResultAccessFunc();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    /**
     * The input must be a BaseResult; hasResult's return value is passed through unchanged.
     */
    @Override
    public Object call(Object baseResult) {
        return NewLiveActivityListDetailActivity.hasResult((BaseResult) baseResult);
    }
}
