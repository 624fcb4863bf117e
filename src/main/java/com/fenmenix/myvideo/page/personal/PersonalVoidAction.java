/*
 * Rx Action0 that calls cancelUserInfoLoad on the activity captured by create each time it is
 * invoked. It receives no emitted value, and create returns a new action on every call.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class PersonalVoidAction implements Action0 {
    private final PersonalPageActivity activity;

    private PersonalVoidAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action0 newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalVoidAction(personalPageActivity);
    }

    public static Action0 create(PersonalPageActivity personalPageActivity) {
        return new PersonalVoidAction(personalPageActivity);
    }

    @Override
    public void call() {
        this.activity.cancelUserInfoLoad();
    }
}
