package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.VideoInfo;
import rx.functions.Func1;


final /* synthetic */ class AirSpaceVideoMapper implements Func1 {
    /**
     * Nothing is captured, so every lambdaFactory call returns this one shared instance. Input
     * must be a VideoInfo.
     */
    private static final AirSpaceVideoMapper instance = new AirSpaceVideoMapper();

    private AirSpaceVideoMapper() {
    }

    public static Func1 lambdaFactory() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return AirSpaceCollectionFragment.isDeletable((VideoInfo) obj);
    }
}
