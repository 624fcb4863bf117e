/*
 * Wraps AirSpaceCollectionFragment.isDeletable as a raw RxJava Func1 over VideoInfo items, with
 * one stateless instance shared by every caller.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.VideoInfo;

import rx.functions.Func1;

final class AirSpaceVideoInfoMapper implements Func1 {
    private static final AirSpaceVideoInfoMapper INSTANCE = new AirSpaceVideoInfoMapper();

    private AirSpaceVideoInfoMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object videoInfo) {
        // An item that is not a VideoInfo fails the cast with ClassCastException.
        return AirSpaceCollectionFragment.isDeletable((VideoInfo) videoInfo);
    }
}
