/*
 * Adapts a LiveActiveRankActivity into an Action1 that takes UserInfoData and passes it to the
 * activity's bindUserInfo. of() goes through create and builds a new instance each time, each one
 * bound to the activity it was given.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.UserInfoData;
import rx.functions.Action1;

final class LiveActiveRankUserInfoAction implements Action1<UserInfoData> {

    private final LiveActiveRankActivity activity;

    private LiveActiveRankUserInfoAction(LiveActiveRankActivity activity) {
        this.activity = activity;
    }

    private static Action1<UserInfoData> create(LiveActiveRankActivity activity) {
        return new LiveActiveRankUserInfoAction(activity);
    }

    public static Action1<UserInfoData> of(LiveActiveRankActivity activity) {
        return create(activity);
    }

    @Override
    public void call(UserInfoData userInfoData) {
        activity.bindUserInfo(userInfoData);
    }
}
