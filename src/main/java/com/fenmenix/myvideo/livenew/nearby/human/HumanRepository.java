package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.livenew.nearby.Gender;
import com.fenmenix.myvideo.livenew.nearby.NearbyApi;
import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;
import com.fenmenix.myvideo.livenew.nearby.entity.LikeResult;
import com.fenmenix.myvideo.livenew.nearby.entity.NearbyUserResult;

import java.util.List;

import rx.d_2;
import rx.j_2;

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
    public d_2<Boolean> likeUser(int type, long id) {
        return userService.likeUser(type, id)
                .i(rx.h.c_2.yx())
                .f(rx.a.b.a_2.abE())
                .s( LikeResultMapper.getInstance());
    }

   static  d_2 toLikeObservable(BaseResult result) {
        return d_2.a( LikeResultEmitter.forResult(result));
    }

    static  void emitLikeResult(BaseResult result, j_2 observer) {
        // On success only the mutual-like flag is emitted, followed by completion.
        if (result.isOk()) {
            observer.n(((LikeResult) result.getResult()).isLikeEachOther());
            observer.dw();
        } else {
            String code = result.getCode();
            // Code "4001" becomes a NearbyException so subscribers can tell it apart; other
            // failures are plain Throwables.
            observer.d("4001".equals(code) ? new NearbyException(result.getMsg()) : new Throwable(result.getMsg()));
        }
    }

    public d_2<List<HumanEntity>> loadNearbyUsers(double la, double lo, int pageIndex, int pageSize) {
        // ALL is passed as null rather than as a gender value.
        return userService.fetchNearbyUsers(la, lo, pageIndex, pageSize, sexFilter == Gender.ALL ? null : sexFilter.
                gender)
                .i(rx.h.c_2.yx())
                .f(rx.a.b.a_2.abE())
                .s(NearbyUsersMapper.getInstance());
    }

    static d_2 toNearbyObservable(BaseResult result) {
            return d_2.a( NearbyUsersEmitter.forResult(result));
    }

    static  void emitNearbyUsers(BaseResult result, j_2 observer) {
        if (result.isOk()) {
            // A successful result with no body emits null, so subscribers must accept a null list.
            if (result.getResult() != null) {
                observer.n(((NearbyUserResult) result.getResult()).getUserList());
                observer.dw();
            } else {
                observer.n(null);
                observer.dw();
            }
        } else {
            observer.d(new Throwable(result.getMsg()));
        }
    }
}
