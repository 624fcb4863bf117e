/*
 * Forwards each value from an RxJava stream to AirSpaceDraftFragment.updateDeleteLabel, binding
 * the fragment at construction so the callback can reach its instance method.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class AirSpaceDraftCountAction implements Action1 {
    private final AirSpaceDraftFragment fragment;

    private AirSpaceDraftCountAction(AirSpaceDraftFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftCountAction(fragment);
    }

    public static Action1 of(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftCountAction(fragment);
    }

    @Override
    public void call(Object count) {
        // The Integer cast fails with ClassCastException on any other type.
        fragment.updateDeleteLabel((Integer) count);
    }
}
