package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.VideoInfo;


final /* synthetic */ class AirSpaceVideoMapper implements rx.c.o {
    /**
     * Nothing is captured, so every lambdaFactory call returns this one shared instance. Input
     * must be a VideoInfo.
     */
    private static final AirSpaceVideoMapper instance = new AirSpaceVideoMapper();

    private AirSpaceVideoMapper() {
    }

    public static rx.c.o lambdaFactory() {
        return instance;
    }

    @Override
    public Object o(Object obj) {
        return AirSpaceCollectionFragment.mapVideoInfo((VideoInfo) obj);
    }
}
