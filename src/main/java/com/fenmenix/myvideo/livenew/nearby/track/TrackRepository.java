/*
 * Holds the search location and gender filter for a nearby feed, and wraps the network calls for
 * that feed, for following users, for loading a track's detail and for toggling a favorite as
 * RxJava observables. loadNearby, followUser and loadTrackDetail each issue their request on the
 * computation scheduler and switch to the Android main thread. Each then flatMaps the raw result
 * through a small mapper class back into a static method here, which turns the result into
 * emissions. On those paths, a result that is not ok becomes onError carrying its message.
 * Location and filter are plain fields that are read when a request is built, so a change applies
 * only to later calls.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.data.net.RetrofitClientFactory;
import com.fenmenix.myvideo.livenew.nearby.Gender;
import com.fenmenix.myvideo.livenew.nearby.NearbyApi;
import com.fenmenix.myvideo.livenew.nearby.TipOffApi;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackEntity;
import com.fenmenix.myvideo.livenew.nearby.entity.TrackResult;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TrackRepository {

    /**
     * Both Retrofit services are built once in the constructor from the default client:
     * nearbyService serves the feed and attentionService serves the follow calls.
     */
    private NearbyApi nearbyService;
    private TipOffApi attentionService;

    /**
     * These stay 0.0 until a stored location or a later update sets them, and 0.0 for both is what
     * isLocationUnset treats as unset.
     */
    private double mLatitude;
    private double mLongitude;
    private Gender genderFilter = Gender.ALL;
    /**
     * Set by updateLocation; while it is true, every non-fixed update is dropped.
     */
    private boolean locationFixed = false;

    public TrackRepository() {
        // The stored location is used only when both its latitude and longitude strings are
        // non-empty; otherwise the coordinates keep their 0.0 defaults.
        LocationEntity entity = AppPrefs.getLocation(Appli.getContext());
        if (!TextUtils.isEmpty(entity.getLongitude())
                && !TextUtils.isEmpty(entity.getLatitude())) {
            mLatitude = AppPrefs.getLocation(Appli.getContext()).getLatitudeDouble();
            mLongitude = AppPrefs.getLocation(Appli.getContext()).getLongitudeDouble();
        }
        nearbyService = RetrofitClientFactory.getDefaultClient().create(NearbyApi.class);
        attentionService = RetrofitClientFactory.getDefaultClient().create(TipOffApi.class);
    }

    public void setLocation(double latitude, double longitude) {
        // This is always a non-fixed update, so it is ignored once a fixed location is in place.
        updateLocation(latitude, longitude, false);
    }

    // a fixed location is only replaced by another fixed one
    public void updateLocation(double latitude, double longitude, boolean fixed) {
        // Trace: after updateLocation(1, 2, true), a call to setLocation(3, 4) leaves 1, 2 in
        // place. A later updateLocation(5, 6, true) gives 5, 6 and keeps the fixed flag set.
        if (fixed || !locationFixed) {
            this.mLatitude = latitude;
            this.mLongitude = longitude;
            locationFixed = fixed;
        }
    }

    public boolean isLocationUnset() {
        // This is an exact comparison with zero, so a real position at 0, 0 also reads as unset.
        return mLatitude == 0 && mLongitude == 0;
    }

    public void setGenderFilter(Gender genderFilter) {
        this.genderFilter = genderFilter;
    }

    public Gender getGenderFilter() {
        return genderFilter;
    }


    public Observable<List<TrackEntity>> loadNearby(int page, int number) {
        // ALL sends null as the gender argument, and any other value sends its numeric gender
        // field. The coordinates are read here, when the call is built. Because flatMap comes
        // after observeOn, filterDynamic runs on the main thread.
        return nearbyService
                .fetchDynamic(mLatitude, mLongitude, page, number,
                        genderFilter == Gender.ALL ? null : Integer.valueOf(genderFilter.gender))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(TrackListMapper.getInstance());
    }

    static Observable toTrackListObservable(BaseResult baseResult) {
        return Observable.create(DynamicResultCaller.of(baseResult));
    }

    static void filterDynamic(BaseResult baseResult, Subscriber subscriber) {
        // Success with no result emits null and then completes. A failed result emits only
        // onError, with no onCompleted.
        if (baseResult.isOk()) {
            if (baseResult.getResult() != null) {
                // The list that getDynamic returns is edited in place and then emitted whole.
                List<TrackEntity> list = ((TrackResult) baseResult.getResult()).getDynamic();
                // keep only the dynamic types 2, 3, 5 and 6
                for (int i = 0 ; i < list.size() ; i ++) {
                    TrackEntity data = list.get(i);
                    StringBuilder sb = new StringBuilder();
                    sb.append("2")
                            .append(",")
                            .append("3")
                            .append(",")
                            .append("5")
                            .append(",")
                            .append("6");
                    // This is a substring check against "2,3,5,6". Trace with types 2, 4, 5: index
                    // 0 is kept; index 1 is removed and i steps back, so the 5 that shifted into
                    // index 1 is still checked.
                    if (!sb.toString().contains(data.getType())) {
                        list.remove(i);
                        i --;
                    }
                }
                subscriber.onNext(list);
            } else {
                subscriber.onNext(null);
            }
            subscriber.onCompleted();
        } else {
            subscriber.onError(new Throwable(baseResult.getMsg()));
        }
    }

    public Observable<Boolean> followUser(long followId, boolean followed) {
        // Either branch emits only true on success, or an error, and never false. A true followed
        // picks cancelPraise; otherwise savePraise is called.
        Observable observable;
        if (followed) {
            observable = attentionService.cancelPraise(followId)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .flatMap(BaseBooleanMapper.getInstance());
        } else {
            observable = attentionService.savePraise(followId)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .flatMap(ResultBooleanMapper.getInstance());
        }
        return observable;
    }

    static Observable toBooleanObservable(BaseResult baseResult) {
        return Observable.create(PraiseResultCaller.of(baseResult));
    }

    /**
     * Same steps as handleFollowResult: dw follows n(true); d is not followed by dw.
     */
    static void handleBooleanResult(BaseResult baseResult, Subscriber subscriber) {
        if (baseResult.isOk()) {
            subscriber.onNext(true);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new Throwable(baseResult.getMsg()));
        }
    }

    static Observable toNewBooleanObservable(BaseResult baseResult) {
        return Observable.create(BaseResultCaller.of(baseResult));
    }

    static void handleFollowResult(BaseResult baseResult, Subscriber subscriber) {
        if (baseResult.isOk()) {
            subscriber.onNext(true);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new Throwable(baseResult.getMsg()));
        }
    }

    public Observable<TrackEntity> loadTrackDetail(TrackEntity trackEntity) {
        // trackEntity and its user must be non-null, because both ids are read before any request
        // is made. The returned observable emits that same entity object after applyAttentionInfo
        // updates it.
        return ApiClient2.getOthersSpaceUpdate(String.valueOf(trackEntity.getUser().getId()), String.valueOf(trackEntity.getId()))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(TrackDetailMapper.of(trackEntity));
    }

    static Observable mergeAttentionInfo(TrackEntity trackEntity, NewBaseResult baseResult) {
        return Observable.create(AttentionInfoAction.of(baseResult, trackEntity));
    }

    static void applyAttentionInfo(NewBaseResult baseResult, TrackEntity entity, Subscriber subscriber) {
        if (baseResult.isOk()) {
            // Five attention fields are copied onto the entity passed to loadTrackDetail, so the
            // caller's object is changed in place. The result must be a SigleItemAttentionInfo or
            // the cast throws.
            entity.setPraise(((FirstPageAttentionListEntity.SigleItemAttentionInfo) baseResult.getResult()).praise);
            entity.setPraiseCount(((FirstPageAttentionListEntity.SigleItemAttentionInfo) baseResult.getResult()).praiseCount);
            entity.setEvaluationCount(((FirstPageAttentionListEntity.SigleItemAttentionInfo) baseResult.getResult()).evaluationCount);
            entity.setShareCount(((FirstPageAttentionListEntity.SigleItemAttentionInfo) baseResult.getResult()).shareCount);
            entity.setEvaluationByOther(((FirstPageAttentionListEntity.SigleItemAttentionInfo) baseResult.getResult()).evaluation);
            subscriber.onNext(entity);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new Throwable(baseResult.getMsg()));
        }
    }

    public Observable<Boolean> toggleFavorite(TrackEntity trackEntity) {
        // Unlike the other requests, no subscribeOn is applied here. IsOkMapper maps each result
        // to its isOk flag, so a failed result arrives as false instead of onError.
        return ApiClient2.postBehavior(trackEntity.isPavorite(), String.valueOf(trackEntity.getId()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(IsOkMapper.getInstance());
    }

    static Boolean isOk(BaseResult baseResult) {
        // No null check is made here; the flag is boxed to a Boolean for the map step.
        return baseResult.isOk();
    }

}
