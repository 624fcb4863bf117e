/*
 * Stateless RxJava Func1 that maps each BaseResult to whatever the activity's static hasResult
 * returns; having no state, one shared instance serves every pipeline.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

final class ActivityResultMapFunc implements rx.functions.Func1 {
    private ActivityResultMapFunc() {}
    private static final ActivityResultMapFunc INSTANCE = new ActivityResultMapFunc();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object baseResult) {
        return NewLiveActivityListDetailActivity.hasResult((BaseResult) baseResult);
    }
}
