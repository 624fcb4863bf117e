/*
 * RxJava success callback that pairs a result with the list position it was built for: of captures
 * the fragment and an int, and call passes that int and the emitted item, cast to BaseResult, to
 * onDeleteResult.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class OtherPersonCentreFriCircleResultAction implements rx.functions.Action1 {
    private final OtherPersonCentreFriCircleFragment fragment;
    /**
     * Fixed when the action is built, so the index passed on is the one current when the request
     * started.
     */
    private final int position;

    private OtherPersonCentreFriCircleResultAction(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment, int i) {
        this.fragment = otherPersonCentreFriCircleFragment;
        this.position = i;
    }

    private static rx.functions.Action1 createAction(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment, int i) {
        return new OtherPersonCentreFriCircleResultAction(otherPersonCentreFriCircleFragment, i);
    }

    public static rx.functions.Action1 of(OtherPersonCentreFriCircleFragment otherPersonCentreFriCircleFragment, int i) {
        return new OtherPersonCentreFriCircleResultAction(otherPersonCentreFriCircleFragment, i);
    }

    @Override
    public void call(Object result) {
        this.fragment.onDeleteResult(this.position, (BaseResult) result);
    }
}
