/*
 * Shared stateless RxJava function: call casts its input to Boolean and returns what the static
 * PersonInfoPageActivity.isBooleanNotNull gives for that value.
 */
package com.fenmenix.myvideo.livenew.my;

final class PersonInfoBooleanFunc implements rx.functions.Func1 {
    private static final PersonInfoBooleanFunc INSTANCE = new PersonInfoBooleanFunc();

    private PersonInfoBooleanFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return PersonInfoPageActivity.isBooleanNotNull((Boolean) value);
    }
}
