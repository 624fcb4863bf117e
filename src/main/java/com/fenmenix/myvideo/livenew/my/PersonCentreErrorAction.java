/*
 * One shared, stateless RxJava error callback that casts the item to Throwable and hands it to the
 * static PersonCentreFragment.ignoreError.
 */
package com.fenmenix.myvideo.livenew.my;

final class PersonCentreErrorAction implements rx.functions.Action1 {
    private static final PersonCentreErrorAction INSTANCE = new PersonCentreErrorAction();

    private PersonCentreErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        PersonCentreFragment.ignoreError((Throwable) throwable);
    }
}
