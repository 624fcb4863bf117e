/*
 * Wraps NearbyFragment as an RxJava success callback: each emitted item is cast to BaseResult and
 * handed to onPhotoStatusLoaded, so an item of any other type throws ClassCastException.
 */
package com.fenmenix.myvideo.livenew.nearby;

import com.fenmenix.myvideo.entity.BaseResult;

final class FragmentResultAction implements rx.functions.Action1 {
    private final NearbyFragment fragment;

    private FragmentResultAction(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NearbyFragment fragment) {
        return new FragmentResultAction(fragment);
    }

    @Override
    public void call(Object result) {
        fragment.onPhotoStatusLoaded((BaseResult) result);
    }
}
