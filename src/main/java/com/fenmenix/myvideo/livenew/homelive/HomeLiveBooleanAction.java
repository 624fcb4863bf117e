/*
 * Binds an RxJava Action1 to one HomeLiveFragment: each call casts the emitted value to Boolean
 * and passes it to that fragment's onEventRefresh. Instances come from of(), and each keeps a
 * strong reference to its fragment.
 */
package com.fenmenix.myvideo.livenew.homelive;

import rx.functions.Action1;

final class HomeLiveBooleanAction implements Action1 {
    private final HomeLiveFragment fragment;

    private HomeLiveBooleanAction(HomeLiveFragment homeLiveFragment) {
        this.fragment = homeLiveFragment;
    }

    private static Action1 create(HomeLiveFragment homeLiveFragment) {
        return new HomeLiveBooleanAction(homeLiveFragment);
    }

    public static Action1 of(HomeLiveFragment homeLiveFragment) {
        return new HomeLiveBooleanAction(homeLiveFragment);
    }

    @Override
    public void call(Object refresh) {
        this.fragment.onEventRefresh((Boolean) refresh);
    }
}
