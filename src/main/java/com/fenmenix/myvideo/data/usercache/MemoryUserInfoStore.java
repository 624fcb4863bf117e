package com.fenmenix.myvideo.data.usercache;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.UserSession;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class MemoryUserInfoStore implements UserInfoStore{

    /**
     * Soft references let the VM clear entries under memory pressure while the key stays in the
     * map. That is why isCached checks the referent as well as the key.
     */
    private Map<String, SoftReference<UserInfoData>> cache = new HashMap<>();

    @Override
    public Observable<UserInfoData> getUserInfo(String userId) {
        return Observable.create(UserInfoOnSubscribe.createOnSubscribe(this,userId));
    }

    /**
     * A null id reads the logged-in user from UserSession instead of this cache. Either way, one
     * value is passed to subscriber, then onCompleted is called, unless the id is not cached or its
     * entry was cleared, in which case onError is called instead.
     */
    final void emitUserInfo(String id, Subscriber subscriber) {
        UserInfoData userInfoData;
        if (id == null) {
            userInfoData = UserSession.getUserInfo(Appli.getContext());
        } else {
            SoftReference<UserInfoData> ref = cache.get(id);
            userInfoData = ref != null ? ref.get() : null;
            if (userInfoData == null) {
                subscriber.onError(new IllegalStateException("User info not cached: " + id));
                return;
            }
        }
        subscriber.onNext(userInfoData);
        subscriber.onCompleted();
    }

    @Override
    public void saveUserInfo(UserInfoData userInfoData) {
        String id = userInfoData.getId();
        // Null or empty ids are never cached. Saving the same id again replaces the earlier entry.
        if (id != null && id.length() > 0) {
            cache.put(id, new SoftReference<UserInfoData>(userInfoData));
        }
    }

    @Override
    //userId为null时直接返回true
    public boolean isCached(String userId) {
        boolean cached = true;
        if (userId != null) {
            cached = cache.containsKey(userId) && cache.get(userId).get() != null;
        }
        return cached;
    }
}
