package com.fenmenix.myvideo.data.net;

import com.fenmenix.myvideo.data.remote.api.SearchApi;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.SearchUserResult;
import com.fenmenix.myvideo.entity.UserAndLiveEntity;
import com.fenmenix.myvideo.util.api.ApiConfig;

import rx.d_2;
import rx.h.c_2;
import rx.a.b.a_2;

public class LiveSearchService {
    private static SearchApi service;

    /**
     * Built once, on the first call, from the ApiConfig.appBaseUrl value at that moment. Through
     * RetrofitClientFactory it shares the client cached for that URL.
     */
    private static SearchApi getService() {
        if (service == null) {
            service = RetrofitClientFactory.getClient(ApiConfig.appBaseUrl).C(SearchApi.class);
        }
        return service;
    }

    public static d_2<BaseResult<UserAndLiveEntity.UserAndLiveInfo>> searchBasic(String keyword) {
        return getService().searchBasic(keyword).i(c_2.yx()).f(a_2.abE());
    }

    /**
     * skip and length are passed unchanged to searchMoreUser; no range check happens here.
     */
    public static d_2<BaseResult<SearchUserResult>> searchUsers(String keyword, int skip, int length) {
        return getService().searchMoreUser(keyword, skip, length).i(c_2.yx()).f(a_2.abE());
    }

    public static d_2<BaseResult<LiveAndRecordEntity.ResultEntity>> searchLiveRecords(String keyword, int skip, int lenght) {
        return getService().searchMoreVideo(keyword, skip, lenght).i(c_2.yx()).f(a_2.abE());
    }
}
