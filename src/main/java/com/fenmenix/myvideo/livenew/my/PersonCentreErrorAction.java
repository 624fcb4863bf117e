package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state and is shared as one instance. Hands the Throwable to the static ignoreError.
 */
final class PersonCentreErrorAction implements rx.c.c_2 {
    private static final PersonCentreErrorAction INSTANCE = new PersonCentreErrorAction();

    private PersonCentreErrorAction() {
    }

    public static rx.c.c_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void m(Object obj) {
        PersonCentreFragment.ignoreError((Throwable) obj);
    }
}
