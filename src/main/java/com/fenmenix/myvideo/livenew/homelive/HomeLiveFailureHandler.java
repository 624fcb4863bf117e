/*
 * Binds an RxJava Action1 to one HomeLiveFragment: each call casts the emitted value to Throwable
 * and passes it to that fragment's showErrorToast. Instances come from of(), and each keeps a
 * strong reference to its fragment.
 */
package com.fenmenix.myvideo.livenew.homelive;

import rx.functions.Action1;

final class HomeLiveFailureHandler implements Action1 {
    private final HomeLiveFragment fragment;

    private HomeLiveFailureHandler(HomeLiveFragment homeLiveFragment) {
        this.fragment = homeLiveFragment;
    }

    private static Action1 create(HomeLiveFragment homeLiveFragment) {
        return new HomeLiveFailureHandler(homeLiveFragment);
    }

    public static Action1 of(HomeLiveFragment homeLiveFragment) {
        return new HomeLiveFailureHandler(homeLiveFragment);
    }

    @Override
    public void call(Object throwable) {
        this.fragment.showErrorToast((Throwable) throwable);
    }
}
