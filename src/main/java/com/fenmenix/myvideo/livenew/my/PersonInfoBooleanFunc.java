package com.fenmenix.myvideo.livenew.my;

/**
 * Holds no state and is shared as one instance. Maps a Boolean through
 * PersonInfoPageActivity.isBooleanNotNull.
 */
final class PersonInfoBooleanFunc implements rx.c.o {
    private static final PersonInfoBooleanFunc INSTANCE = new PersonInfoBooleanFunc();

    private PersonInfoBooleanFunc() {
    }

    public static rx.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object o(Object obj) {
        return PersonInfoPageActivity.isBooleanNotNull((Boolean) obj);
    }
}
