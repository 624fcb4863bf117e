package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Routes each error, together with the captured activity, to showErrorToast. The
 * emitted object must be a Throwable.
 */
final class PersonalErrorThrowableAction implements Action1 {
    private final PersonalPageActivity activity;

    private PersonalErrorThrowableAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalErrorThrowableAction(personalPageActivity);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity) {
        return new PersonalErrorThrowableAction(personalPageActivity);
    }

    @Override
    public void call(Object o) {
        this.activity.showErrorToast((Throwable) o);
    }
}
