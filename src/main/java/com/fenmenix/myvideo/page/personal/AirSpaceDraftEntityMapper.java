/*
 * Wraps AirSpaceDraftFragment.isDeletable as a raw RxJava Func1 applied to each VideoDraftEntity;
 * the single static instance holds no state, so one instance serves every subscription.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.VideoDraftEntity;

import rx.functions.Func1;

final class AirSpaceDraftEntityMapper implements Func1 {
    private static final AirSpaceDraftEntityMapper INSTANCE = new AirSpaceDraftEntityMapper();

    private AirSpaceDraftEntityMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object draft) {
        return AirSpaceDraftFragment.isDeletable((VideoDraftEntity) draft);
    }
}
