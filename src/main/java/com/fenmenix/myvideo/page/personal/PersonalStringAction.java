/*
 * Rx callback that hands each emitted String to reloadUserInfo on the activity bound by create;
 * every create call builds a new action.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalStringAction implements Action1 {
    private final PersonalPageActivity activity;

    private PersonalStringAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalStringAction(personalPageActivity);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity) {
        return new PersonalStringAction(personalPageActivity);
    }

    @Override
    public void call(Object o) {
        // An emission that is not a String throws ClassCastException here; null passes through
        // unchanged.
        this.activity.reloadUserInfo((String) o);
    }
}
