/*
 * Routes an RxJava error to AirSpaceDraftFragment.onDeleteError; it mirrors
 * AirSpaceDraftErrorAction except for the fragment method it calls.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class AirSpaceDraftFailureAction implements Action1 {
    /**
     * This reference lives as long as the action does, so the fragment stays reachable while the
     * subscription holding it is alive.
     */
    private final AirSpaceDraftFragment fragment;

    private AirSpaceDraftFailureAction(AirSpaceDraftFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftFailureAction(fragment);
    }

    public static Action1 of(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftFailureAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        fragment.onDeleteError((Throwable) throwable);
    }
}
