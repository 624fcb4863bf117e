/*
 * Fetches user data over the network and keeps the store up to date. getUserInfo requests the
 * user, unwraps the BaseResult with BaseResultTransformer and passes each UserInfoData to an inner
 * saver before subscribers see it. The space and favorite-list calls delegate to UserApiClient,
 * and the favorite response is unwrapped through LocalFavoriteListFunc. The store may be null, and
 * then saving does nothing.
 */
package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.data.modle.FavoriteList;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.net.BaseResultTransformer;
import com.fenmenix.myvideo.data.usercache.UserInfoStore;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * User data source that fetches user information from the server and saves it to the store
 */
public class LocalUserDataSource implements UserDataSource {

    private UserInfoStore cache;
    private UserInfoSaver saver;

    public LocalUserDataSource(UserInfoStore userInfosCache) {
        this.cache = userInfosCache;
        saver = new UserInfoSaver();
    }

    @Override
    public Observable<UserInfoData> getUserInfo(String accessToken) {
        // Subscription and observation both run on the computation scheduler, so the transformer
        // and the save happen off the caller's thread; doOnNext stores the data before it reaches
        // the subscriber.
        return UserApiClient.getUserInfo(accessToken)
                .subscribeOn(AppSchedulerProvider.getInstance().getComputationScheduler())
                .observeOn(AppSchedulerProvider.getInstance().getComputationScheduler())
                .map(new BaseResultTransformer())
                .doOnNext(saver);
    }

    @Override
    public Observable<List<UserSpace>> getMySpace(String token, int page, int size) {
        return UserApiClient.getMySpace(token, page, size);
    }

    @Override
    public Observable<List<UserSpace>> getFavoriteList2(String token, int page, int size) {
        return UserApiClient.getMyFavoriteList(token, page, size)
                .observeOn(Schedulers.computation())
                .map(LocalFavoriteListFunc.instance());
    }

    /**
     * Unlike RemoteUserDataSource, passes the result through BaseResultTransformer before reading
     * the list rather than calling getResult directly.
     */
    static List extractFavoriteList(BaseResult result) {
        return ((FavoriteList) new BaseResultTransformer().call(result)).getFavoriteList();
    }

    private class UserInfoSaver implements Action1 {
        @Override
        public void call(Object o) {
            saveUserInfo((UserInfoData) o);
        }

        public void saveUserInfo(UserInfoData userInfoData) {
            // cache is null when the factory received no store, and then nothing is saved.
            if (null != cache) {
                cache.saveUserInfo(userInfoData);
            }
        }
    }
}
