package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

/**
 * The flag is fixed at creation and handed back with every loaded user result.
 */
final /* synthetic */ class SearchUserResultHandler implements c_2 {
    private final SearchUserAndLiveActivity arg$1;
    private final boolean arg$2;

    private SearchUserResultHandler(SearchUserAndLiveActivity searchUserAndLiveActivity, boolean z) {
        this.arg$1 = searchUserAndLiveActivity;
        this.arg$2 = z;
    }

    private static c_2 get$Lambda(SearchUserAndLiveActivity searchUserAndLiveActivity, boolean z) {
        return new SearchUserResultHandler(searchUserAndLiveActivity, z);
    }

    public static c_2 lambdaFactory$(SearchUserAndLiveActivity searchUserAndLiveActivity, boolean z) {
        return new SearchUserResultHandler(searchUserAndLiveActivity, z);
    }

    @Override
    public void m(Object obj) {
        // The value must be a BaseResult. Any other type throws ClassCastException.
        this.arg$1.onUsersLoaded(this.arg$2, (BaseResult) obj);
    }
}
