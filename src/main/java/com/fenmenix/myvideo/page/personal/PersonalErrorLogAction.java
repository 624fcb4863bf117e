package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every caller. Each error goes to the static
 * swallowDeleteError.
 */
final class PersonalErrorLogAction implements Action1 {
    private static final PersonalErrorLogAction instance = new PersonalErrorLogAction();

    private PersonalErrorLogAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object o) {
        PersonalPageActivity.swallowDeleteError((Throwable) o);
    }
}
