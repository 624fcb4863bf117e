/*
 * Links the first two requests of reloadFeed. Given the profile owner's info, it posts the header
 * fill to the activity's handler and returns the contribution-list request for the same userId,
 * which the chain flattens next.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ContributionEntity;
import com.fenmenix.myvideo.entity.OtherUserInfo;
import com.fenmenix.myvideo.util.api.ApiClient2;

import rx.Observable;
import rx.functions.Func1;

class PersonalPageUserInfoFunc implements Func1 {
    final PersonalPageActivity activity;

    PersonalPageUserInfoFunc(PersonalPageActivity ppa){
        activity=ppa;
    }

    /**
     * Posts the fill without waiting for it to run; a null payload still reaches the runnable,
     * which then does nothing.
     */
    public Observable<? extends BaseResult<ContributionEntity>> fetchAfterUserInfo(final BaseResult<OtherUserInfo> otherUserInfoBaseResult) {
        OtherUserInfo userInfo = otherUserInfoBaseResult.getResult();
        this.activity.handler.post(new PersonalPageHeaderFillRunnable(this, userInfo, otherUserInfoBaseResult));
        return ApiClient2.getGuardianContributionList(activity.userId);
    }

    @Override
    public Object call(Object result) {
        return this.fetchAfterUserInfo((BaseResult)result);
    }
}
