/*
 * Retrofit declarations for behaviour calls: a complaint submitted as a form-encoded POST, and
 * adding or removing a praise on a video by id through GET queries. Each returns an Observable of
 * the server's result wrapper.
 */
package com.fenmenix.myvideo.livenew.nearby;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.NewBaseResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 举报相关请求
 */
public interface TipOffApi {

    /**
     * @param dataFrom 数据的来源
     * @param userId  被举报者ID
     * @param referenceId  被举报内容的id
     * @param title  举报标题
     * @param content  说明
     */
    @FormUrlEncoded
    @POST("/api/behavior/complain")
    Observable<NewBaseResult> submitComplaint(@Field("dataFrom") int dataFrom,
                                       @Field("userId") long userId,
                                       @Field("referenceId") long referenceId,
                                       @Field("title") String title,
                                       @Field("content") String content);

    /// ////////////////////////////////////视频点赞相关////////////////////////////////////////////////////////////

    @GET("/api/behavior/savePraise")
    Observable<BaseResult> savePraise(@Query("videoId") long videoId);

    /**
     * Uses the same videoId query as savePraise; the reply is a plain BaseResult, unlike the
     * NewBaseResult of submitComplaint.
     */
    @GET("/api/behavior/cancelPraise")
    Observable<BaseResult> cancelPraise(@Query("videoId") long videoId);

}
