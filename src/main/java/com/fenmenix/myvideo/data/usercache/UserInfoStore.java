/*
 * Contract for user-info lookup and caching; in MemoryUserInfoStore, a null id counts as cached
 * and reads the logged-in session user.
 */
package com.fenmenix.myvideo.data.usercache;

import com.fenmenix.myvideo.entity.UserInfoData;

import rx.Observable;

public interface UserInfoStore {
    //获取数据，如果userId为null,则获取本地保存的登录用户信息
    Observable<UserInfoData> getUserInfo(String userId);
    //保存用户信息
    void saveUserInfo(UserInfoData data);

    boolean isCached(String userId);
}
