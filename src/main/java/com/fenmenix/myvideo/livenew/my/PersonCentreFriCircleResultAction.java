/*
 * RxJava success callback that carries a list position: of stores the fragment and an int, and
 * call forwards that int together with the emitted item, cast to BaseResult, to the fragment's
 * onDeleteResult.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class PersonCentreFriCircleResultAction implements rx.functions.Action1 {
    private final PersonCentreFriCircleFragment fragment;
    /**
     * Captured at build time and never updated, so the index passed on is the one current when the
     * request began.
     */
    private final int position;

    private PersonCentreFriCircleResultAction(PersonCentreFriCircleFragment personCentreFriCircleFragment, int i) {
        this.fragment = personCentreFriCircleFragment;
        this.position = i;
    }

    private static rx.functions.Action1 createAction(PersonCentreFriCircleFragment personCentreFriCircleFragment, int i) {
        return new PersonCentreFriCircleResultAction(personCentreFriCircleFragment, i);
    }

    public static rx.functions.Action1 of(PersonCentreFriCircleFragment personCentreFriCircleFragment, int i) {
        return new PersonCentreFriCircleResultAction(personCentreFriCircleFragment, i);
    }

    @Override
    public void call(Object result) {
        this.fragment.onDeleteResult(this.position, (BaseResult) result);
    }
}
