/*
 * Wraps AirSpaceDraftFragment.isEntityChecked as a raw RxJava Func1 over VideoDraftEntity items,
 * sharing one stateless instance.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.VideoDraftEntity;

import rx.functions.Func1;

final class AirSpaceDraftMapper implements Func1 {
    private static final AirSpaceDraftMapper INSTANCE = new AirSpaceDraftMapper();

    private AirSpaceDraftMapper() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object draft) {
        // A null draft is passed through to isEntityChecked unchanged, since casting null
        // succeeds.
        return AirSpaceDraftFragment.isEntityChecked((VideoDraftEntity) draft);
    }
}
