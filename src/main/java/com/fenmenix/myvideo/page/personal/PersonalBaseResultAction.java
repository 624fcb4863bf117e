/*
 * Rx callback that forwards each emitted BaseResult to onBlackListLoaded on the activity bound at
 * creation. create returns a new instance each time, and that instance holds the activity for as
 * long as it lives.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class PersonalBaseResultAction implements Action1 {
    private final PersonalPageActivity activity;

    private PersonalBaseResultAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity) {
        return new PersonalBaseResultAction(personalPageActivity);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity) {
        return new PersonalBaseResultAction(personalPageActivity);
    }

    @Override
    public void call(Object o) {
        // The raw cast accepts a BaseResult of any result type.
        this.activity.onBlackListLoaded((BaseResult) o);
    }
}
