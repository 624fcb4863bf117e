/*
 * Stateless RxJava Func1 that maps each BaseResult to the result of its own isOk; one shared
 * instance serves every caller.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

final class BaseResultOkFunc implements rx.functions.Func1 {
    private BaseResultOkFunc() {}
    private static final BaseResultOkFunc INSTANCE = new BaseResultOkFunc();
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object livePublishEntityBaseResult) {
        return ((BaseResult) livePublishEntityBaseResult).isOk();
    }
}
