package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;

import rx.functions.Action1;

/**
 * Binds an activity and a profile at creation. Both are passed with each emitted BaseResult to its
 * prepareNoticeShare, so the profile reference stays the one given to create.
 */
final class PersonalResultWithArgAction implements Action1 {
    private final PersonalPageActivity activity;
    private final PersonalProfile profile;

    private PersonalResultWithArgAction(PersonalPageActivity personalPageActivity, PersonalProfile personalProfile) {
        this.activity = personalPageActivity;
        this.profile = personalProfile;
    }

    private static Action1 newInstance(PersonalPageActivity personalPageActivity, PersonalProfile personalProfile) {
        return new PersonalResultWithArgAction(personalPageActivity, personalProfile);
    }

    public static Action1 create(PersonalPageActivity personalPageActivity, PersonalProfile personalProfile) {
        return new PersonalResultWithArgAction(personalPageActivity, personalProfile);
    }

    @Override
    public void call(Object o) {
        this.activity.prepareNoticeShare(this.profile, (BaseResult) o);
    }
}
