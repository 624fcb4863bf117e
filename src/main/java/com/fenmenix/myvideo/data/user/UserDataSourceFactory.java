/*
 * Returns RemoteUserDataSource only when the store is non-null and already holds the token; a null
 * store or a cache miss gives LocalUserDataSource.
 */
package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.data.usercache.UserInfoStore;

/**
 * 创建合适的数据源
 */
public class UserDataSourceFactory {
    public UserDataSource create(String accessToken, UserInfoStore userInfoStore) {
        if ( null == userInfoStore ) {
            return new LocalUserDataSource(userInfoStore);
        } else if ( userInfoStore.isCached(accessToken) ) {
            return new RemoteUserDataSource(userInfoStore);
        } else {
            return new LocalUserDataSource(userInfoStore);
        }
    }

}
