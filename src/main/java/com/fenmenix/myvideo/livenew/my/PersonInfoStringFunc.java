/*
 * Shared stateless RxJava function that casts its input to String and returns the static
 * PersonInfoPageActivity.isStringNotNull result for it.
 */
package com.fenmenix.myvideo.livenew.my;

final class PersonInfoStringFunc implements rx.functions.Func1 {
    private static final PersonInfoStringFunc INSTANCE = new PersonInfoStringFunc();

    private PersonInfoStringFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return PersonInfoPageActivity.isStringNotNull((String) value);
    }
}
