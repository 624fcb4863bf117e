/*
 * Passes each list emitted by an RxJava stream to AirSpaceCollectionFragment.showList, holding the
 * fragment so the callback can reach it.
 */
package com.fenmenix.myvideo.page.personal;

import java.util.List;

import rx.functions.Action1;

final class AirSpaceListAction2 implements Action1 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceListAction2(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceListAction2(fragment);
    }

    public static Action1 of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceListAction2(fragment);
    }

    @Override
    public void call(Object videos) {
        // This is a raw List cast: element types are not checked here, only that the item is a
        // List.
        fragment.showList((List) videos);
    }
}
