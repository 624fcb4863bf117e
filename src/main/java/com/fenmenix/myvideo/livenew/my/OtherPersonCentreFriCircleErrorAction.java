/*
 * RxJava error callback bound to one OtherPersonCentreFriCircleFragment: call casts the emitted
 * item to Throwable and forwards it to that fragment's showError. Each call to of makes a new
 * instance, so every subscription carries its own fragment reference.
 */
package com.fenmenix.myvideo.livenew.my;

final class OtherPersonCentreFriCircleErrorAction implements rx.functions.Action1 {
    private final OtherPersonCentreFriCircleFragment fragment;

    private OtherPersonCentreFriCircleErrorAction(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment) {
        this.fragment = otherPersonCentreFriCircleFragment;
    }

    private static rx.functions.Action1 createAction(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment) {
        return new OtherPersonCentreFriCircleErrorAction(otherPersonCentreFriCircleFragment);
    }

    public static rx.functions.Action1 of(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment) {
        return new OtherPersonCentreFriCircleErrorAction(otherPersonCentreFriCircleFragment);
    }

    @Override
    public void call(Object throwable) {
        this.fragment.showError((Throwable) throwable);
    }
}
