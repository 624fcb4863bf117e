/*
 * Runs one-shot location requests through the AMap client and stores each successful fix. A single
 * shared instance registers itself as the client's listener, and startLocation asks for a fix.
 * onLocationChanged then builds a LocationEntity on an io thread, writes it to AppPrefs and the
 * static lastLocation, and starts an upload through uploadLocation. Once that save step finishes
 * without error, the one LocationChangeListener and every registered LocationCallback are notified
 * on the same worker thread. destroy releases the client and clears the instance, so the next
 * getInstance builds a fresh one.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.cache.AppPrefs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LocationManager2 implements AMapLocationListener {
    private Context mContext;
    private AMapLocationClient locationClient;

    private AMapLocationClientOption locationOption;
    private static LocationManager2 instance;

    private Subscription locationSubscription;
    private Subscription uploadSubscription;
    private LocationChangeListener locationChangeListener;
    private Set<LocationCallback> locationCallbacks;

    /**
     * Static, so it outlives destroy. Each save replaces it with a new entity rather than changing
     * the old one.
     */
    private static LocationEntity lastLocation;

    /**
     * Never returns null. Before any fix is saved it creates an empty LocationEntity and keeps
     * returning that same object until a real fix replaces it.
     */
    public static LocationEntity getLastLocation() {
        if (lastLocation == null) {
            lastLocation = new LocationEntity();
        }
        return lastLocation;
    }

    public interface LocationChangeListener{
        void onLocationSaved(double longitude, double latitude, String city);
    }

    /**
     * Instances come only from getInstance. Because destroy clears the instance, a later
     * getInstance runs this whole client setup again with a new AMap client.
     */
    private LocationManager2() {
        mContext = Appli.getContext();
        //初始化定位
        locationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置定位模式是否gps优先
        locationOption.setGpsFirst(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(this);
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists. The second
     * check, inside the lock, stops two threads that both saw null from each creating a client.
     */
    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        CommonUtils.logDebug("locationProvider", "aMapLocation = " + (aMapLocation != null ? aMapLocation.getErrorCode() : "null"));
        // Only a non-null fix with error code 0 is saved. Anything else is logged, and
        // lastLocation, the listener and the callbacks are left untouched.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            final double longitude = aMapLocation.getLongitude();//获取经度
            final double latitude = aMapLocation.getLatitude();//获取纬度
            final String province = aMapLocation.getProvince();//省份
            final String city = aMapLocation.getCity();//城市
            final String provider = aMapLocation.getProvider();//位置提供者
            aMapLocation.getCountry();//国家

            CommonUtils.logError("locationProvider", "位置获取成功");
            // Only one save subscription is kept. An earlier one that is still subscribed is
            // unsubscribed before this field is replaced.
            if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
                locationSubscription.unsubscribe();
            }
            // Observable.just runs on the io scheduler here, so onNext does the save off the
            // caller's thread and onCompleted then notifies from that same worker thread.
            locationSubscription = Observable.just(aMapLocation).subscribeOn(Schedulers.io()).subscribe(new Observer<AMapLocation>() {
                @Override
                public void onCompleted() {
                    CommonUtils.logDebug("locationProvider", "位置保存成功");
                    if (locationChangeListener != null) {
                        locationChangeListener.onLocationSaved(longitude, latitude, city);
                    }
                    if(locationCallbacks != null){
                        // The loop holds the set's own lock, which add and remove also take, so
                        // another thread cannot change the set while callbacks run.
                        synchronized (locationCallbacks) {
                            for (LocationCallback locationCallback : locationCallbacks) {
                                locationCallback.onLocation(aMapLocation);
                            }
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    CommonUtils.logDebug("locationProvider", "位置保存失败");
                }

                @Override
                public void onNext(AMapLocation aMapLocation) {
                    saveLocation(aMapLocation);
                }

                // Longitude, latitude, city, province and provider come from the outer method's
                // captured values. City code, country and POI name are read from the emitted
                // object, which is the same fix.
                public void saveLocation(AMapLocation aMapLocation) {
                    LocationEntity entity = new LocationEntity();
                    entity.longitude = String.valueOf(longitude);
                    entity.latitude = String.valueOf(latitude);
                    entity.setCityCode(aMapLocation.getCityCode());
                    // City is stored only when the provider is not "gps", compared
                    // case-insensitively. A GPS fix or a null provider leaves entity.city at its
                    // default.
                    if (provider != null && !provider.equalsIgnoreCase("gps")) {
                        entity.city = city;
                    }
                    // Country is written only together with a non-empty province.
                    if (province != null && province.length() > 0) {
                        entity.province = province;
                        entity.country = aMapLocation.getCountry();
                    }
                    entity.setPoiName(aMapLocation.getPoiName());
                    CommonUtils.logDebug("locationProvider", "定位-经度：" + entity.longitude + "维度：" + entity.latitude
                            + "国家：" + entity.country + "省份：" + entity.province + "城市：" + entity.city);
                    // The entity is persisted first, then published as lastLocation, then
                    // uploaded. The upload is started from inside this save step on the io thread.
                    AppPrefs.setLocation(mContext, entity);
                    lastLocation = entity;

                    uploadLocation(entity);
                }

            });
        } else {
            CommonUtils.logDebug("locationProvider", "位置获取失败");
        }

    }


    /**
     * Does nothing without a client. The client is set to locate once, so each call asks for a
     * single fix.
     */
    public void startLocation() {
        if( locationClient == null )
            return;
        locationClient.startLocation();
    }

    /**
     * Unsubscribes pending save and upload work, destroys the client and drops the singleton. The
     * callback set and lastLocation keep their contents.
     */
    public void destroy() {
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        if(uploadSubscription != null && !uploadSubscription.isUnsubscribed()){
            uploadSubscription.unsubscribe();
        }
        if(locationClient != null) {
            locationClient.onDestroy();
            locationOption = null;
            locationChangeListener = null;
            instance = null;
        }


    }

    /**
     * 更新我的地理位置信息
     */
    public void uploadLocation(final LocationEntity lastLocation) {
        AppPrefs.getLocation(mContext);
        // The parameter shadows the static lastLocation, so the values sent are those of the
        // entity passed in. A null province or city goes into the HashMap as a null value.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("lon", lastLocation.longitude);
        paramsMap.put("lat", lastLocation.latitude);
        paramsMap.put("province", lastLocation.province);
        paramsMap.put("city", lastLocation.city);
        // The raw Action1 pair receives Object, so the first casts to NewBaseResult and the second
        // to Throwable. A reply with isOk false is only logged with its message.
        uploadSubscription = ApiClient2.uploadLocationInfo(paramsMap).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleUploadResult( ((NewBaseResult) o) );
            }

            public void handleUploadResult(NewBaseResult result) {
                if( result.isOk() ){
                    CommonUtils.logError("uploadLocationInfo", "上传地理位置成功");
                }else{
                    CommonUtils.logError("uploadLocationInfo", "上传地理位置失败-msg: " + result.getMsg());
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleUploadError( ((Throwable) o) );
            }

            public void handleUploadError(Throwable e) {
                CommonUtils.logError("uploadLocationInfo", "上传地理位置失败-msg: " + e.getMessage() );
            }
        });

    }

    /**
     * Holds a single listener: a new one replaces the old, and destroy clears it.
     */
    public void setLocationChangeListener(LocationChangeListener locationChangeListener){
        this.locationChangeListener = locationChangeListener;
    }

    /**
     * Creating the set is guarded by the instance lock, so two first callers end up with one set,
     * and adding then locks the set itself. A HashSet ignores a callback that is already present,
     * so repeated registration still means one call per fix.
     */
    public void addLocationCallback(LocationCallback locationCallback){
        synchronized (this) {
            if(locationCallbacks == null){
                locationCallbacks = new HashSet();
            }
        }
        synchronized (locationCallbacks) {
            locationCallbacks.add(locationCallback);
        }
    }

    /**
     * Before the first add the set is null, and removing does nothing.
     */
    public void removeLocationCallback(LocationCallback locationCallback){
        if(locationCallbacks != null){
            synchronized (locationCallbacks) {
                locationCallbacks.remove(locationCallback);
            }
        }
    }

    /**
     * Receives the raw AMap fix after it was saved, on the worker thread that saved it.
     */
    public interface LocationCallback{
        void onLocation(AMapLocation aMapLocation);
    }
}
