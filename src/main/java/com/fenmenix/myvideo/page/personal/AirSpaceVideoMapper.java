package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.VideoInfo;
import rx.functions.Func1;


final class AirSpaceVideoMapper implements Func1 {
    /**
     * Nothing is captured, so every create call returns this one shared instance. Input
     * must be a VideoInfo.
     */
    private static final AirSpaceVideoMapper instance = new AirSpaceVideoMapper();

    private AirSpaceVideoMapper() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return AirSpaceCollectionFragment.isDeletable((VideoInfo) obj);
    }
}
