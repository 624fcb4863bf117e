package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.data.modle.FavoriteList;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for the user endpoints, each returning an RxJava Observable of a BaseResult.
 * getUserInfo uses a relative path and sends the access token, app version, platform, timestamp
 * and signature as query values; the others use paths with a leading slash, which Retrofit
 * resolves against the host of the base URL. The space call yields lists keyed by string, the
 * favorite call a FavoriteList, and the delete and cancel calls take a video id.
 */
public interface UserApi {
    /**
     * 获取用户信息
     */
    @GET("userInfo")
    Observable<BaseResult<UserInfoData>> getUserInfo(@Query("access_token") String accessToken,
                                                     @Query("appVersion") String appVersion,
                                                     @Query("appPlatform") String appPlatform,
                                                     @Query("reqTimestamp") String reqTimestamp,
                                                     @Query("reqSignature") String reqSignature);

    /**
     * 获取用户个人空间
     */
    @GET("/api/video/mySpace")
    Observable<BaseResult<Map<String, List<UserSpace>>>> getMySpace(@Query("page") int page, @Query("size") int size);

    /**
     * 获取用户喜欢的视频列表
     */
    @GET("/api/video/myFavoriteList")
    Observable<BaseResult<FavoriteList>> getMyFavoriteList(@Query("page") int page, @Query("size") int size);

    /**
     * 删除个人视频/回放
     */
    @GET("/api/video/deleteVideo")
    Observable<BaseResult> deleteVideo(@Query("videoId") long videoId);

    /**
     * 取消喜欢
     */
    @GET("/api/behavior/cancelFavorite")
    Observable<BaseResult> cancelFavorite(@Query("videoId") long videoId);
}
