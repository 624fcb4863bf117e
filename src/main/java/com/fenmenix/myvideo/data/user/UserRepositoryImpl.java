/*
 * Implements UserSpaceRepository by asking the factory for a fresh data source on each call. User
 * info is checked against an in-memory store that lives as long as the repository, so a cached
 * token is served from it. The space and favorite calls pass a null store, which always gives
 * LocalUserDataSource.
 */
package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.usercache.MemoryUserInfoStore;
import com.fenmenix.myvideo.data.usercache.UserInfoStore;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.presenter.userspace.UserSpaceRepository;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserRepositoryImpl implements UserSpaceRepository {

    private UserDataSourceFactory factory = new UserDataSourceFactory();
    private UserInfoStore cache = new MemoryUserInfoStore();

    @Override
    public Observable<UserInfoData> getUserInfo(String accessToken) {
        return factory.create(accessToken, cache).getUserInfo(accessToken);
    }

    @Override
    public Observable<List<UserSpace>> fetchSpaces(String token, int page, int size) {
        // With a null store the factory returns LocalUserDataSource, which fetches the space
        // through UserApiClient.
        return factory.create(token, null).getMySpace(token, page, size);
    }

    @Override
    public Observable<List<UserSpace>> fetchSpacesPaged(String token, int page, int size) {
        // Returns the favorite list, unwrapped through BaseResultTransformer by the local source.
        return factory.create(token, null).getFavoriteList2(token, page, size);
    }

    @Override
    public Observable<BaseResult> cancelCollect(long videoId) {
        // Runs the request on the computation scheduler; the BaseResult is not unwrapped, so
        // callers check it themselves.
        return UserApiClient.cancelFavorite(videoId)
                .subscribeOn(Schedulers.computation());
    }
}
