/*
 * Data source the user-space presenters read from: user info, two paged space queries, and
 * cancelling a collected item by its old id, each returned as an RxJava Observable.
 */
package com.fenmenix.myvideo.presenter.userspace;

import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;

import java.util.List;

import rx.Observable;

public interface UserSpaceRepository {
    Observable<UserInfoData> getUserInfo(String userId);
    Observable<List<UserSpace>> fetchSpaces(String userId, int page, int size);
    Observable<List<UserSpace>> fetchSpacesPaged(String userId, int page, int size);
    Observable<BaseResult> cancelCollect(long oldId);
}
