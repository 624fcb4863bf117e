package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.nearby.Gender;
import com.fenmenix.myvideo.livenew.nearby.NearbyApi;
import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;
import com.fenmenix.myvideo.livenew.nearby.entity.LikeResult;
import com.fenmenix.myvideo.livenew.nearby.entity.NearbyUserResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * <p>
 *  加载Nearby数据的Repository
 */

public class HumanRepository {

    public HumanRepository() {
        // The API proxy is built once per repository.
        userService = RetrofitClientFactory.getDefaultClient().C(NearbyApi.class);
    }

    private NearbyApi userService;

    public void setSexFilter(Gender sexFilter) {
        this.sexFilter = sexFilter;
    }

    public Gender getSexFilter() {
        return sexFilter;
    }

    /**
     * ALL is the default, and with it no gender value is sent.
     */
    private Gender sexFilter = Gender.ALL;

    /**
     * Emits whether the like is mutual; a failed result arrives as an error, not as false.
     */
    public Observable<Boolean> likeUser(int type, long id) {
        return userService.likeUser(type, id)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap( LikeResultMapper.getInstance());
    }

   static  Observable toLikeObservable(BaseResult result) {
        return Observable.create( LikeResultEmitter.forResult(result));
    }

    static  void emitLikeResult(BaseResult result, Subscriber observer) {
        // On success only the mutual-like flag is emitted, followed by completion.
        if (result.isOk()) {
            observer.onNext(((LikeResult) result.getResult()).isLikeEachOther());
            observer.onCompleted();
        } else {
            String code = result.getCode();
            // Code "4001" becomes a NearbyException so subscribers can tell it apart; other
            // failures are plain Throwables.
            observer.onError("4001".equals(code) ? new NearbyException(result.getMsg()) : new Throwable(result.getMsg()));
        }
    }

    public Observable<List<HumanEntity>> loadNearbyUsers(double la, double lo, int pageIndex, int pageSize) {
        // ALL is passed as null rather than as a gender value.
        return userService.fetchNearbyUsers(la, lo, pageIndex, pageSize, sexFilter == Gender.ALL ? null : sexFilter.
                gender)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(NearbyUsersMapper.getInstance());
    }

    static Observable toNearbyObservable(BaseResult result) {
            return Observable.create( NearbyUsersEmitter.forResult(result));
    }

    static  void emitNearbyUsers(BaseResult result, Subscriber observer) {
        if (result.isOk()) {
            // A successful result with no body emits null, so subscribers must accept a null list.
            if (result.getResult() != null) {
                observer.onNext(((NearbyUserResult) result.getResult()).getUserList());
                observer.onCompleted();
            } else {
                observer.onNext(null);
                observer.onCompleted();
            }
        } else {
            observer.onError(new Throwable(result.getMsg()));
        }
    }
}
