package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

/**
 * Passes each error, with the captured activity, to its showCollectError. It keeps that
 * activity reachable for as long as this action is.
 */
final class PersonalThrowableAction implements Action1 {
    private final PersonalPageActivity activity;

    private PersonalThrowableAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalThrowableAction(personalPageActivity);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity) {
        return new PersonalThrowableAction(personalPageActivity);
    }

    @Override
    public void call(Object o) {
        this.activity.showCollectError((Throwable) o);
    }
}
