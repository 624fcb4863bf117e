package com.fenmenix.myvideo.livenew.my;

/**
 * Sends a failed delete's Throwable to the fragment's showError. There is one instance per
 * fragment because it keeps a reference to that fragment.
 */
final class OtherPersonCentreFriCircleErrorAction implements rx.c.c_2 {
    private final OtherPersonCentreFriCircleFragment fragment;

    private OtherPersonCentreFriCircleErrorAction(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment) {
        this.fragment = otherPersonCentreFriCircleFragment;
    }

    private static rx.c.c_2 createAction(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment) {
        return new OtherPersonCentreFriCircleErrorAction(otherPersonCentreFriCircleFragment);
    }

    public static rx.c.c_2 of(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment) {
        return new OtherPersonCentreFriCircleErrorAction(otherPersonCentreFriCircleFragment);
    }

    @Override
    public void m(Object obj) {
        this.fragment.showError((Throwable) obj);
    }
}
