package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Shared stateless instance. Every error goes to the static swallowPraiseError, and no
 * activity is held.
 */
final class PersonalStaticBoundsErrorAction implements Action1 {
    private static final PersonalStaticBoundsErrorAction instance = new PersonalStaticBoundsErrorAction();

    private PersonalStaticBoundsErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object o) {
        PersonalPageActivity.swallowPraiseError((Throwable) o);
    }
}
