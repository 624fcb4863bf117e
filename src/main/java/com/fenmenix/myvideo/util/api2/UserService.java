/*
 * Declares the user-account and user-list endpoints that Retrofit turns into HTTP calls under
 * /api/user, /api/video and /api/userSetting. GET methods send their arguments as URL query
 * parameters, and POST methods are form-encoded, each @Field becoming one form field. The
 * annotation string, not the Java parameter name, is what goes on the wire: psd is sent as pwd,
 * smsCode as mobileCode and uuid as deviceUuid. Results arrive wrapped in BaseResult, typed with a
 * payload class where the endpoint has one. getBlackList takes no arguments, so the request
 * carries only whatever headers the client adds.
 */
package com.fenmenix.myvideo.util.api2;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.BlackListUser;
import com.fenmenix.myvideo.entity.LoginByAccountResult;
import com.fenmenix.myvideo.entity.LoginThirdResult;
import com.fenmenix.myvideo.entity.PraisesUserList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit declarations for account calls, each returning an Observable of BaseResult. For getMobileCode,
 * UserApiHelper.requestMobileCode builds ss and t: ss signs the other query values together with
 * that same t. Every helper in UserApiHelper passes 0 as platform.
 */
public interface UserService {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * equal to the numbers in their names, available to any caller or implementer.
     */
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_THREE = 3;
    int VALUE_FOUR = 4;
    int VALUE_ZERO = 0;

    /**
     * 手机请求验证码
     */
    @GET("/api/user/getMobileCode")
    Observable<BaseResult> getMobileCode(@Query("areaCode") String areaCode,
                                  @Query("mobile") String mobile,
                                  @Query("type") int type,
                                  @Query("platform") int platform,
                                  @Query("ss") String ss,
                                  @Query("t") long t);

    /**
     * 手机注册
     */
    @POST("/api/user/mobileReg")
    @FormUrlEncoded
    Observable<BaseResult> mobileReg(@Field("areaCode") String areaCode,
                              @Field("mobile") String mobile,
                              @Field("pwd") String psd,
                              @Field("platform") int platform,
                              @Field("mobileCode") String smsCode,
                              @Field("country") String country,
                              @Field("province") String province,
                              @Field("city") String city,
                              @Field("inviteId") long inviteid);

    /**
     * 第三方登录
     */
    @POST("/api/user/thirdLogin")
    @FormUrlEncoded
    Observable<BaseResult<LoginThirdResult>> thirdLogin(@Field("thirdFrom") String thirdFrom,
                                                 @Field("openId") String openId,
                                                 @Field("accessToken") String accessToken,
                                                 @Field("deviceUuid") String uuid,
                                                 @Field("city") String city,
                                                 @Field("platform") int platform);

    /**
     * 用户登录
     */
    @POST("/api/user/login")
    @FormUrlEncoded
    Observable<BaseResult<LoginByAccountResult>> login(@Field("areaCode") String areaCode,
                                                @Field("loginName") String loginName,
                                                @Field("password") String password,
                                                @Field("deviceUuid") String deviceUuid,
                                                @Field("platform") int platform);

    /**
     * 获取用户点赞列表
     */
    @GET("/api/video/praiseUserList")
    Observable<BaseResult<PraisesUserList>> getPraiseUserList(@Query("videoId") long videoId,
                                                       @Query("page") int page,
                                                       @Query("size") int size
    );

    /**
     * 获取黑名单列表
     */
    @GET("/api/userSetting/getBlackList")
    Observable<BaseResult<BlackListUser>> getBlackList();
}
