/*
 * Wraps AirSpaceCollectionFragment.extractCollectInfo as a raw RxJava Func1 that maps each
 * BaseResult to its extracted value, with one shared stateless instance.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class AirSpaceItemMapper implements Func1 {
    private static final AirSpaceItemMapper INSTANCE = new AirSpaceItemMapper();

    private AirSpaceItemMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        return AirSpaceCollectionFragment.extractCollectInfo((BaseResult) result);
    }
}
