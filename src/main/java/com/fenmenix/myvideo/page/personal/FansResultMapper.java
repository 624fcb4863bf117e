/*
 * Applies FansActivity.isResultOk to each BaseResult as a raw RxJava Func1, using one shared
 * stateless instance.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class FansResultMapper implements Func1 {
    private static final FansResultMapper INSTANCE = new FansResultMapper();
    private FansResultMapper() {
    }
    public static Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object result) {
        // A value that is not a BaseResult throws ClassCastException.
        return FansActivity.isResultOk((BaseResult) result);
    }
}
