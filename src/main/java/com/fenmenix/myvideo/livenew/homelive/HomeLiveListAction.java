/*
 * Binds an RxJava Action1 to one HomeLiveFragment: each call casts the emitted value to a raw List
 * and passes it to that fragment's showBanners. Instances come from of(), and each keeps a strong
 * reference to its fragment.
 */
package com.fenmenix.myvideo.livenew.homelive;

import java.util.List;

import rx.functions.Action1;

final class HomeLiveListAction implements Action1 {
    private final HomeLiveFragment fragment;

    private HomeLiveListAction(HomeLiveFragment homeLiveFragment) {
        this.fragment = homeLiveFragment;
    }

    private static Action1 create(HomeLiveFragment homeLiveFragment) {
        return new HomeLiveListAction(homeLiveFragment);
    }

    public static Action1 of(HomeLiveFragment homeLiveFragment) {
        return new HomeLiveListAction(homeLiveFragment);
    }

    @Override
    public void call(Object banners) {
        this.fragment.showBanners((List) banners);
    }
}
