/*
 * Wraps the static check AirSpaceCollectionFragment.isResultOk as a raw RxJava Func1, sharing one
 * stateless instance among callers.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class AirSpaceBaseResultMapper implements Func1 {
    private static final AirSpaceBaseResultMapper INSTANCE = new AirSpaceBaseResultMapper();

    private AirSpaceBaseResultMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        // This is a raw cast, so an item that is not a BaseResult fails with ClassCastException.
        return AirSpaceCollectionFragment.isResultOk((BaseResult) result);
    }
}
