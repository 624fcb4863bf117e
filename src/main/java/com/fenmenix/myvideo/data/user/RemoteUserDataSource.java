/*
 * Serves user info straight from the UserInfoStore observable with no network request, while space
 * and favorite-list requests still go through UserApiClient. The favorite list is read from
 * BaseResult.getResult directly, with no BaseResultTransformer step.
 */
package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.data.modle.FavoriteList;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.usercache.UserInfoStore;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * User data source used when the user information is already cached in the store
 */
public class RemoteUserDataSource implements UserDataSource {
    private UserInfoStore cache;

    public RemoteUserDataSource(UserInfoStore userInfosCache) {
        this.cache = userInfosCache;
    }

    @Override
    public Observable<UserInfoData> getUserInfo(String accessToken) {
        // Needs a non-null cache; the factory builds this class only when the store is non-null
        // and reports the token as cached.
        return cache.getUserInfo(accessToken);
    }

    @Override
    public Observable<List<UserSpace>> getMySpace(String token, int page, int size) {
        return UserApiClient.getMySpace(token, page, size);
    }

    @Override
    public Observable<List<UserSpace>> getFavoriteList2(String token, int page, int size) {
        return UserApiClient.getMyFavoriteList(token, page, size)
                .observeOn(Schedulers.computation())
                .map(RemoteFavoriteListFunc.instance());
    }

    /**
     * The result must hold a non-null FavoriteList; otherwise the cast or the getter call throws.
     */
    static List extractFavoriteList(BaseResult result) {
        return ((FavoriteList) result.getResult()).getFavoriteList();
    }
}
