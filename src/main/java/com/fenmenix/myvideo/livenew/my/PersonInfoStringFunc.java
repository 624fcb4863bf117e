package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state and is shared as one instance. Maps a String through
 * PersonInfoPageActivity.isStringNotNull.
 */
final class PersonInfoStringFunc implements rx.c.o {
    private static final PersonInfoStringFunc INSTANCE = new PersonInfoStringFunc();

    private PersonInfoStringFunc() {
    }

    public static rx.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object o(Object obj) {
        return PersonInfoPageActivity.isStringNotNull((String) obj);
    }
}
