package com.fenmenix.myvideo.livenew.my;

/**
 * Sends a failed delete's Throwable to onDeleteError on the fragment it was built for.
 */
final class PersonCentreFriCircleErrorAction implements rx.c.c_2 {
    private final PersonCentreFriCircleFragment fragment;

    private PersonCentreFriCircleErrorAction(PersonCentreFriCircleFragment personCentreFriCircleFragment) {
        this.fragment = personCentreFriCircleFragment;
    }

    private static rx.c.c_2 createAction(PersonCentreFriCircleFragment personCentreFriCircleFragment) {
        return new PersonCentreFriCircleErrorAction(personCentreFriCircleFragment);
    }

    public static rx.c.c_2 of(PersonCentreFriCircleFragment personCentreFriCircleFragment) {
        return new PersonCentreFriCircleErrorAction(personCentreFriCircleFragment);
    }

    @Override
    public void m(Object obj) {
        this.fragment.onDeleteError((Throwable) obj);
    }
}
