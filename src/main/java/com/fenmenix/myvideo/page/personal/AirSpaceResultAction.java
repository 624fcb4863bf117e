/*
 * Passes each BaseResult emitted by an RxJava stream to
 * AirSpaceCollectionFragment.onDeleteSuccess, binding the fragment at construction so the callback
 * can reach it.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class AirSpaceResultAction implements Action1 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceResultAction(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceResultAction(fragment);
    }

    public static Action1 of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceResultAction(fragment);
    }

    @Override
    public void call(Object result) {
        // The result goes through unchecked; any success test is left to onDeleteSuccess.
        fragment.onDeleteSuccess((BaseResult) result);
    }
}
