package com.fenmenix.myvideo.page.personal;

import rx.functions.Func1;

/**
 * Stateless Boolean mapper shared by all callers. It returns whatever passThroughBoolean yields for the
 * emitted value.
 */
final class PersonalBooleanFunc implements Func1 {
    private static final PersonalBooleanFunc instance = new PersonalBooleanFunc();

    private PersonalBooleanFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return PersonalPageActivity.passThroughBoolean((Boolean) o);
    }
}
