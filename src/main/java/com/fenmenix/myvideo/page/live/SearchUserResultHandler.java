package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * The flag is fixed at creation and handed back with every loaded user result.
 */
final /* synthetic */ class SearchUserResultHandler implements Action1 {
    private final SearchUserAndLiveActivity arg$1;
    private final boolean arg$2;

    private SearchUserResultHandler(SearchUserAndLiveActivity searchUserAndLiveActivity, boolean z) {
        this.arg$1 = searchUserAndLiveActivity;
        this.arg$2 = z;
    }

    private static Action1 get$Lambda(SearchUserAndLiveActivity searchUserAndLiveActivity, boolean z) {
        return new SearchUserResultHandler(searchUserAndLiveActivity, z);
    }

    public static Action1 lambdaFactory$(SearchUserAndLiveActivity searchUserAndLiveActivity, boolean z) {
        return new SearchUserResultHandler(searchUserAndLiveActivity, z);
    }

    @Override
    public void call(Object obj) {
        // The value must be a BaseResult. Any other type throws ClassCastException.
        this.arg$1.onUsersLoaded(this.arg$2, (BaseResult) obj);
    }
}
