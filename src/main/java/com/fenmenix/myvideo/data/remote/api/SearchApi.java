/*
 * Declares the search endpoints as Retrofit form-encoded POSTs that return RxJava Observables: one
 * basic keyword search and two paged searches for more users or more videos.
 */
package com.fenmenix.myvideo.data.remote.api;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.LiveAndRecordEntity;
import com.fenmenix.myvideo.entity.SearchUserResult;
import com.fenmenix.myvideo.entity.UserAndLiveEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 搜索页面api
 */
public interface SearchApi {

    @FormUrlEncoded
    @POST("/api/search/basic")
    Observable<BaseResult<UserAndLiveEntity.UserAndLiveInfo>> searchBasic(@Field("keyword") String keyword);

    /**
     * page and size travel as form fields next to the keyword, so each call fetches one page of
     * users.
     */
    @FormUrlEncoded
    @POST("/api/search/moreUser")
    Observable<BaseResult<SearchUserResult>> searchMoreUser(@Field("keyword") String keyword, @Field("page") int page, @Field("size") int size);

    @FormUrlEncoded
    @POST("/api/search/moreVideo")
    Observable<BaseResult<LiveAndRecordEntity.ResultEntity>> searchMoreVideo(@Field("keyword") String keyword, @Field("page") int page, @Field("size") int size);
}
