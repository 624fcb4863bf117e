/*
 * Builds the user network calls. getMySpace unwraps the space response and flattens its
 * string-keyed map into one list, with a date header row before each day's non-video items.
 * getUserInfo signs each request with the current time, and the space and favorite-list requests
 * go through ApiClient2, while user info and cancelling use a UserApi created from the app base
 * URL. Results are delivered as RxJava Observables that callers subscribe to.
 */
package com.fenmenix.myvideo.data.user;

import android.util.Log;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.data.modle.FavoriteList;
import com.fenmenix.myvideo.data.modle.UserSpace;
import com.fenmenix.myvideo.data.net.BaseResultTransformer;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.Md5Utils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.user.AppSchedulerProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

public class UserApiClient {
    public static Observable<List<UserSpace>> getMySpace(String token, int page, int size) {
        return ApiClient2.getMySpace(token, page, size)
                .observeOn(AppSchedulerProvider.getInstance().getComputationScheduler())
                .map(new BaseResultTransformer())
                .doOnError(new Action1() {

                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    public void logError(Throwable throwable) {
                        Log.e("UserApiClient", "call: " + throwable.getMessage());
                    }
                })
                .map(FlattenSpacesFunc.instance());
    }

    // Turns the date-keyed map into a flat list with a date header before each day's items
    static List flattenSpaces(Map map){
        List spaces = new ArrayList();
        Set<Map.Entry> entrySet = map.entrySet();
        Iterator<Map.Entry> iter = entrySet.iterator();
        while ( iter.hasNext() ) {
            Map.Entry entry = (Map.Entry) iter.next();
            UserSpace dateSpace = new UserSpace();
            // Header rows carry the key after setDate turns it into a relative day label, or the
            // raw key when it fails to parse.
            dateSpace.setDate((String) entry.getKey());
            dateSpace.setType(UserSpace.TYPE_DATE);
            spaces.add(dateSpace);
            List<UserSpace> dateSpaceList = (List<UserSpace>) entry.getValue();
            // A null list for a day keeps its header row with no items under it, since the count
            // check sits inside this branch.
            if (dateSpaceList != null) {
                int count = 0;
                for (int i = 0; i < dateSpaceList.size(); i++) {
                    UserSpace space = dateSpaceList.get(i);
                    // Keeps every type except TYPE_VIDEO; for example, a day holding a video and a
                    // picture becomes a header plus the picture.
                    if (space.getType() != UserSpace.TYPE_VIDEO) {
                        spaces.add(space);
                        count++;
                    }
                }
                // A day whose items were all videos loses its header, so no empty day remains;
                // rows follow the map's iteration order.
                if (count == 0) {
                    spaces.remove(dateSpace);
                }
            }
        }
        return spaces;
    }

    public static Observable<BaseResult<FavoriteList>> getMyFavoriteList(String userId, int page, int size) {
        ApiClient2.getInstance();
        return ApiClient2.getMyFavoriteList(userId, page, size);
    }

    public static Observable<BaseResult<UserInfoData>> getUserInfo(String accessToken) {
        // A null token is replaced by a fixed literal so the request is still sent.
        if (accessToken == null) {
            accessToken = "aaa";
        }
        // The same timestamp feeds both reqTimestamp and the MD5 input, so the server can check
        // that the signature matches it.
        long t = System.currentTimeMillis();
        return userApi()
                .getUserInfo(accessToken,
                        CommonUtils.getVersionName(Appli.getContext()),
                        "android",
                        String.valueOf(t),
                        Md5Utils.stringMd5(String.valueOf(t) + "YOUR_REQ_SIGNATURE_SECRET")
                );
    }

    /**
     * Asks RetrofitClientFactory for the base-URL client and creates a new UserApi proxy on every
     * call.
     */
    public static UserApi userApi() {
        return RetrofitClientFactory
                .getClient(ApiConfig.APP_BASE_URL)
                .create(UserApi.class);
    }

    public static Observable<BaseResult> cancelFavorite(long videoId) {
        return RetrofitClientFactory.getClient(ApiConfig.APP_BASE_URL)
                .create(UserApi.class)
                .cancelFavorite(videoId);
    }
}
