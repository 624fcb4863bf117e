/*
 * Static facade over the SearchApi Retrofit service for keyword searches of users, live streams
 * and records. The service is created on first use from the Retrofit client cached for
 * ApiConfig.appBaseUrl and is reused afterwards. Each method subscribes its request on the
 * computation scheduler and delivers results on the Android main thread, so subscribers can touch
 * views directly in their callbacks.
 */
package com.fenmenix.myvideo.data.net;

import com.fenmenix.myvideo.data.remote.api.SearchApi;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.SearchUserResult;
import com.fenmenix.myvideo.entity.UserAndLiveEntity;
import com.fenmenix.myvideo.util.api.ApiConfig;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveSearchService {
    private static SearchApi service;

    private static SearchApi getService() {
        if (service == null) {
            service = RetrofitClientFactory.getClient(ApiConfig.appBaseUrl).create(SearchApi.class);
        }
        return service;
    }

    /**
     * Basic search returns combined user and live results for the keyword in one response.
     */
    public static Observable<BaseResult<UserAndLiveEntity.UserAndLiveInfo>> searchBasic(String keyword) {
        return getService().searchBasic(keyword).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResult<SearchUserResult>> searchUsers(String keyword, int skip, int length) {
        return getService().searchMoreUser(keyword, skip, length).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> searchLiveRecords(String keyword, int skip, int lenght) {
        return getService().searchMoreVideo(keyword, skip, lenght).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }
}
