package com.fenmenix.myvideo.page.personal;

import rx.functions.Func1;

/**
 * Single shared mapper. Each emitted String is replaced by the result of isNotNullString.
 */
final class PersonalStringFunc implements Func1 {
    private static final PersonalStringFunc instance = new PersonalStringFunc();

    private PersonalStringFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return PersonalPageActivity.isNotNullString((String) o);
    }
}
