/*
 * Retrofit declarations of the nearby feature's server calls, each returning an RxJava Observable
 * that emits the parsed BaseResult wrapper. They cover paged nearby users and dynamic feeds
 * filtered by position and sex, an operation of a given type on a user, photo upload, photo status
 * and hot cities. A request is made only when a Retrofit-created client's Observable is subscribed
 * to.
 */
package com.fenmenix.myvideo.livenew.nearby;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.nearby.entity.HotCityResult;
import com.fenmenix.myvideo.livenew.nearby.entity.LikeResult;
import com.fenmenix.myvideo.livenew.nearby.entity.NearbyPhotoStatus;
import com.fenmenix.myvideo.livenew.nearby.entity.NearbyUserResult;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 附近相关请求
 */
public interface NearbyApi {

    /**
     * Sex codes for the sex parameter; the Gender enum uses the same numbers and adds -1 for ALL.
     * The parameter is an Integer so null can be passed, and Retrofit then leaves that field or
     * query parameter out of the request.
     */
    int SEX_FEMALE = 0;
    int SEX_MALE = 1;
    int SEX_UNKNOWN = 2;

    /**
     * 查看附近的人
     * @param latitude 纬度
     * @param longitude 经度
     * @param page  页数
     * @param size  每页结果数
     * @param sex  性别
     */
    @FormUrlEncoded
    @POST("/api/nearby/users")
    Observable<BaseResult<NearbyUserResult>> fetchNearbyUsers(@Field("latitude") double latitude,
                                                       @Field("longitude") double longitude,
                                                       @Field("page") int page,
                                                       @Field("size") int size,
                                                       @Field("sex") Integer sex);

    /**
     * 查看动态列表
     * @param latitude
     * @param longitude
     * @param page  页数
     * @param size  每页结果数
     * @param sex  性别
     */
    @GET("/api/nearby/dynamic")
    Observable<BaseResult<TrackResult>> fetchDynamic(@Query("latitude") double latitude,
                                              @Query("longitude") double longitude,
                                              @Query("page") int page,
                                              @Query("size") int size,
                                              @Query("sex") Integer sex);

    /**
     * 对用户进行操作
     * @param type  操作类型
     * @param userId 用户ID
     */
    @FormUrlEncoded
    @POST("/api/nearby/operate")
    Observable<BaseResult<LikeResult>> likeUser(@Field("type") int type, @Field("userId") long userId);

    /**
     * 发布照片
     * @param picUrl 图片URL
     */
    @FormUrlEncoded
    @POST("/api/nearby/upload")
    Observable<BaseResult> uploadPic(@Field("picUrl") String picUrl);

    /**
     * 获取照片状态
     */
    @POST("/api/nearby/info")
    Observable<BaseResult<NearbyPhotoStatus>> fetchPhotoStatus();

    /**
     * 查看热门城市
     */
    @GET("/api/nearby/cityHot")
    Observable<BaseResult<HotCityResult>> fetchHotCities();

}
