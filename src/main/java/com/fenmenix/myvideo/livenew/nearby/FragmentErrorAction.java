/*
 * Wraps NearbyFragment as an RxJava error callback: each emitted item is cast to Throwable and
 * passed to the fragment's onStatusError.
 */
package com.fenmenix.myvideo.livenew.nearby;

final class FragmentErrorAction implements rx.functions.Action1 {
    private final NearbyFragment fragment;

    private FragmentErrorAction(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NearbyFragment fragment) {
        return new FragmentErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        fragment.onStatusError((Throwable) throwable);
    }
}
