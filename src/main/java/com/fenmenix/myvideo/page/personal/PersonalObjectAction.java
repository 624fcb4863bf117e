/*
 * Rx callback that passes every emitted object, uncast, to updateFeedItem on the activity captured
 * by create; each create call yields a separate action.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class PersonalObjectAction implements Action1 {
    private final PersonalPageActivity activity;

    private PersonalObjectAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalObjectAction(personalPageActivity);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity) {
        return new PersonalObjectAction(personalPageActivity);
    }

    @Override
    public void call(Object o) {
        // No cast happens here, so an emission of any type reaches the activity.
        this.activity.updateFeedItem(o);
    }
}
