/*
 * RxJava error callback bound to one PersonCentreFriCircleFragment: call casts the emitted item to
 * Throwable and forwards it to that fragment's onDeleteError. Each call to of builds a new
 * instance, which keeps the fragment reachable while it is subscribed.
 */
package com.fenmenix.myvideo.livenew.my;

final class PersonCentreFriCircleErrorAction implements rx.functions.Action1 {
    private final PersonCentreFriCircleFragment fragment;

    private PersonCentreFriCircleErrorAction(PersonCentreFriCircleFragment personCentreFriCircleFragment) {
        this.fragment = personCentreFriCircleFragment;
    }

    private static rx.functions.Action1 createAction(PersonCentreFriCircleFragment personCentreFriCircleFragment) {
        return new PersonCentreFriCircleErrorAction(personCentreFriCircleFragment);
    }

    public static rx.functions.Action1 of(PersonCentreFriCircleFragment personCentreFriCircleFragment) {
        return new PersonCentreFriCircleErrorAction(personCentreFriCircleFragment);
    }

    @Override
    public void call(Object throwable) {
        this.fragment.onDeleteError((Throwable) throwable);
    }
}
