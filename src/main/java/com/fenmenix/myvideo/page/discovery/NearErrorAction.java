/*
 * Stateless shared Action1 that casts the emitted error to Throwable and passes it to the static
 * NearActivity.ignoreError.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class NearErrorAction implements Action1 {

    private static final NearErrorAction instance = new NearErrorAction();

    private NearErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        NearActivity.ignoreError((Throwable) error);
    }
}
