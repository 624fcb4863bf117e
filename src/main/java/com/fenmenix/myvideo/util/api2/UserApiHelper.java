/*
 * Wraps UserService calls so each runs its request on the RxJava IO scheduler and delivers the
 * result on the Android main thread. All helpers share one static UserService, built lazily from
 * RetrofitClientFactory's default client. requestMobileCode adds an MD5 signature over its query
 * values, a millisecond timestamp and a cached setting value. login and thirdPartyLogin add a
 * device id from DeviceInfo, and registerMobile passes its arguments straight through. Every
 * helper sends 0 as platform.
 */
package com.fenmenix.myvideo.util.api2;

import android.content.Context;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.DeviceInfo;
import com.fenmenix.myvideo.entity.LoginByAccountResult;
import com.fenmenix.myvideo.entity.LoginThirdResult;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class UserApiHelper {

    /**
     * Shared service: null until the first getService call, then reused by every helper.
     */
    private static UserService service;

    public static UserService getService(){
        // Built only while still null, so later calls return the same instance.
        if (service == null){
            service = RetrofitClientFactory.getDefaultClient().create(UserService.class);
        }

        return service;
    }

    /**
     * 获取验证码
     *
     * @param areaCode 区号
     * @param mobile   手机号
     */
    public static Observable<BaseResult> requestMobileCode(String areaCode, String mobile, int type, Context context) {
        // Read once so the signed text and the t query parameter carry the same value; reading the
        // clock twice could make them differ.
        long stamp = System.currentTimeMillis();
        // The signed text joins values in a fixed order, e.g.
        // areaCode=86&mobile=123&platform=0&type=1&t=1000&<cached value>; reordering them or
        // changing the literal platform=0, which matches the 0 passed below, changes the hash.
        String ss = Md5Utils.stringMd5("areaCode=" + areaCode + "&mobile=" + mobile + "&platform=0" +
                "&type=" + type + "&t=" + stamp + "&" + SettingPreference.getCachedValue(context));
        // subscribeOn keeps the network work off the main thread, and observeOn means subscribers
        // receive results on the main thread.
        return getService().getMobileCode(areaCode, mobile, type, 0, ss, stamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户登录
     * @param areaCode 区号
     * @param loginName 登录名
     * @param password 密码
     */
    public static Observable<BaseResult<LoginByAccountResult>> login(String areaCode, String loginName, String password) {
        // Device id for the app Context, sent as the deviceUuid form field.
        String deviceUuid = new DeviceInfo(Appli.getContext()).getUniqueMark();
        return getService().login(areaCode, loginName, password, deviceUuid, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方登录
     * @param thirdFrom 第三方类型
     * @param openId 第三方id
     * @param accessToken 用户access token
     */
    public static Observable<BaseResult<LoginThirdResult>> thirdPartyLogin(String thirdFrom, String openId, String accessToken) {
        String deviceUuid = new DeviceInfo(Appli.getContext()).getUniqueMark();
        // AppPrefs.getLocation must return an object here, because getCity is called on it
        // directly.
        String city = AppPrefs.getLocation(Appli.getContext()).getCity();
        return getService().thirdLogin(thirdFrom, openId, accessToken, deviceUuid, city, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 手机注册
     * @param areaCode 区号
     * @param mobile 手机号
     * @param pwd 密码
     * @param mobileCode 验证码
     * @param country 国家
     * @param province 省
     * @param city 城市
     * @param inviteid 邀请id
     */
    public static Observable<BaseResult> registerMobile(String areaCode, String mobile, String pwd,
                                                 String mobileCode, String country, String province, String city,
                                                 long inviteid) {
        // platform 0 is inserted as the fourth argument; unlike the other helpers, nothing is
        // signed and no device id is added.
        return getService().mobileReg(areaCode, mobile, pwd, 0, mobileCode, country, province, city, inviteid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
