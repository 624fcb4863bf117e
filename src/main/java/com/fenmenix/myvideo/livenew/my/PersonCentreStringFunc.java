package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state and is shared as one instance. Maps a String through
 * PersonCentreFragment.isNotNull.
 */
final class PersonCentreStringFunc implements rx.c.o {
    private static final PersonCentreStringFunc INSTANCE = new PersonCentreStringFunc();

    private PersonCentreStringFunc() {
    }

    public static rx.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object o(Object obj) {
        return PersonCentreFragment.isNotNull((String) obj);
    }
}
