/*
 * Rx success callback that passes each emitted NewBaseResult to onUserInfoReceived on the
 * PersonalPageActivity captured by create; each create returns a fresh action.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.NewBaseResult;

import rx.functions.Action1;

final class NewBaseResultAction implements Action1 {
    private final PersonalPageActivity activity;

    private NewBaseResultAction(PersonalPageActivity personalPageActivity) {
        this.activity = personalPageActivity;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity) {
        return new NewBaseResultAction(personalPageActivity);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity) {
        return new NewBaseResultAction(personalPageActivity);
    }

    @Override
    public void call(Object o) {
        // Any other emission type throws ClassCastException at this cast.
        this.activity.onUserInfoReceived((NewBaseResult) o);
    }
}
