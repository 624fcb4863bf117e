/*
 * Hands each VideoDraftEntity emitted by an RxJava stream to AirSpaceDraftFragment.deleteDraft,
 * keeping the fragment so the callback can call its instance method.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.VideoDraftEntity;

import rx.functions.Action1;

final class AirSpaceDraftSaveAction implements Action1 {
    private final AirSpaceDraftFragment fragment;

    private AirSpaceDraftSaveAction(AirSpaceDraftFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftSaveAction(fragment);
    }

    public static Action1 of(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftSaveAction(fragment);
    }

    @Override
    public void call(Object draft) {
        // The cast fails with ClassCastException if the stream emits something other than a
        // VideoDraftEntity.
        fragment.deleteDraft((VideoDraftEntity) draft);
    }
}
