package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Shared stateless instance that holds no activity reference. Errors go to the static
 * swallowFansError.
 */
final class PersonalStaticErrorLogAction implements Action1 {
    private static final PersonalStaticErrorLogAction instance = new PersonalStaticErrorLogAction();

    private PersonalStaticErrorLogAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object o) {
        PersonalPageActivity.swallowFansError((Throwable) o);
    }
}
