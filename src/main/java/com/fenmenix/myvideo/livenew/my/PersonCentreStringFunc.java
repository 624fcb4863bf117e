/*
 * Shared stateless RxJava function that casts its input to String and returns the result of the
 * static PersonCentreFragment.isNotNull for it.
 */
package com.fenmenix.myvideo.livenew.my;

final class PersonCentreStringFunc implements rx.functions.Func1 {
    private static final PersonCentreStringFunc INSTANCE = new PersonCentreStringFunc();

    private PersonCentreStringFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return PersonCentreFragment.isNotNull((String) value);
    }
}
