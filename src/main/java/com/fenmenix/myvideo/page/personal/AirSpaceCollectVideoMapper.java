/*
 * Wraps AirSpaceCollectionFragment.extractVideos as a raw RxJava Func1 that turns each
 * CollectVideoInfo item into whatever that method returns; one stateless instance is shared.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.CollectVideoInfo;

import rx.functions.Func1;

final class AirSpaceCollectVideoMapper implements Func1 {
    private static final AirSpaceCollectVideoMapper INSTANCE = new AirSpaceCollectVideoMapper();

    private AirSpaceCollectVideoMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object collectInfo) {
        return AirSpaceCollectionFragment.extractVideos((CollectVideoInfo) collectInfo);
    }
}
