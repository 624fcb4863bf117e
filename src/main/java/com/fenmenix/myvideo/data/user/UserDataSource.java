/*
 * Contract shared by both user data sources: user info by token, plus the personal space and
 * favorite list, each requested by page and size.
 */
package com.fenmenix.myvideo.data.user;

import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.entity.UserInfoData;

import java.util.List;

import rx.Observable;

public interface UserDataSource {
    Observable<UserInfoData> getUserInfo(String token);
    Observable<List<UserSpace>> getMySpace(String token, int page, int size);
    Observable<List<UserSpace>> getFavoriteList2(String token, int page, int size);
}
