package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * One shared instance suffices because it holds no state. Errors go to swallowBerryError.
 */
final class PersonalStaticErrorAction implements Action1 {
    private static final PersonalStaticErrorAction instance = new PersonalStaticErrorAction();

    private PersonalStaticErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object o) {
        PersonalPageActivity.swallowBerryError((Throwable) o);
    }
}
