package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state and is shared as one instance. Passes a Boolean to PersonCentreFragment.identity.
 */
final class PersonCentreBooleanFunc implements rx.c.o {
    private static final PersonCentreBooleanFunc INSTANCE = new PersonCentreBooleanFunc();

    private PersonCentreBooleanFunc() {
    }

    public static rx.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object o(Object obj) {
        return PersonCentreFragment.identity((Boolean) obj);
    }
}
