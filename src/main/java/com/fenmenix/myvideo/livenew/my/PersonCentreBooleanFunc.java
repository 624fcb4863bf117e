/*
 * Shared stateless RxJava mapping function: call casts its input to Boolean and returns whatever
 * the static PersonCentreFragment.identity gives for it.
 */
package com.fenmenix.myvideo.livenew.my;

final class PersonCentreBooleanFunc implements rx.functions.Func1 {
    private static final PersonCentreBooleanFunc INSTANCE = new PersonCentreBooleanFunc();

    private PersonCentreBooleanFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return PersonCentreFragment.identity((Boolean) value);
    }
}
