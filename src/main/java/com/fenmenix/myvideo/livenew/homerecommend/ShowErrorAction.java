/*
 * Error callback for the banner request that holds the fragment and passes any Throwable to its
 * showError, which toasts the message. Each call to create builds a new instance.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import rx.functions.Action1;

final class ShowErrorAction implements Action1<Throwable> {
    private final HomeRecommendFragment fragment;

    private ShowErrorAction(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1<Throwable> wrap(HomeRecommendFragment fragment) {
        return new ShowErrorAction(fragment);
    }

    public static Action1<Throwable> create(HomeRecommendFragment fragment) {
        return wrap(fragment);
    }

    @Override
    public void call(Throwable error) {
        fragment.showError(error);
    }
}
