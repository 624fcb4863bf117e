/*
 * Rx callback that hands each emitted Boolean to delayedRefresh on the activity captured by
 * create, which makes a new action per call.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalBooleanAction implements Action1 {
    private final PersonalPageActivity activity;

    private PersonalBooleanAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalBooleanAction(personalPageActivity);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity) {
        return new PersonalBooleanAction(personalPageActivity);
    }

    @Override
    public void call(Object o) {
        // An emission that is not a Boolean throws ClassCastException at this cast.
        this.activity.delayedRefresh((Boolean) o);
    }
}
