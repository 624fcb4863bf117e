/*
 * RxJava success callback that casts each item to BaseResult and passes it with the isRefresh flag
 * to onUsersLoaded on the held SearchUserAndLiveActivity.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class SearchUserResultHandler implements Action1 {
    private final SearchUserAndLiveActivity activity;
    /**
     * Fixed at creation and passed with every result, so a handler built with true reports each
     * result it receives as a refresh.
     */
    private final boolean isRefresh;

    private SearchUserResultHandler(SearchUserAndLiveActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    private static Action1 of(SearchUserAndLiveActivity activity, boolean isRefresh) {
        return new SearchUserResultHandler(activity, isRefresh);
    }

    public static Action1 create(SearchUserAndLiveActivity activity, boolean isRefresh) {
        return new SearchUserResultHandler(activity, isRefresh);
    }

    @Override
    public void call(Object result) {
        this.activity.onUsersLoaded(this.isRefresh, (BaseResult) result);
    }
}
