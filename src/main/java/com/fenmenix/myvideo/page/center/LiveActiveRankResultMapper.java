/*
 * A stateless Func1 that unwraps a BaseResult of UserInfoData into the UserInfoData by delegating
 * to the static LiveActiveRankActivity.toUserInfo. It carries no fields, so the single INSTANCE
 * from getInstance can serve every stream.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import rx.functions.Func1;

final class LiveActiveRankResultMapper implements Func1<BaseResult<UserInfoData>, UserInfoData> {

    private static final LiveActiveRankResultMapper INSTANCE = new LiveActiveRankResultMapper();

    private LiveActiveRankResultMapper() {
    }

    public static Func1<BaseResult<UserInfoData>, UserInfoData> getInstance() {
        return INSTANCE;
    }

    @Override
    public UserInfoData call(BaseResult<UserInfoData> result) {
        return LiveActiveRankActivity.toUserInfo(result);
    }
}
