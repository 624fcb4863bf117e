/*
 * Wraps the AMap location service behind a lazily created singleton and reports one result through
 * its own LocationListener interface. startLocation asks for updates from the "lbs" provider with
 * GPS enabled and arms a 60-second timer. If stopLocation or another startLocation has not
 * cancelled that timer first, it calls onFail and then stopLocation. onLocationChanged turns an
 * AMap fix into onSuccess(latitude, longitude, description), or into onFail when the error code is
 * non-zero. The callbacks of Android's own LocationListener are left empty.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import android.location.LocationListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.Timer;
import java.util.TimerTask;

public class LocationUtils implements AMapLocationListener, LocationListener {
    private LocationManagerProxy aMapLocManager = null;
    private AMapLocation aMapLocation;
    LocationListener mListener;
    private Timer mTimer;

    /**
     * The instance is created on the first call and the same one is returned after that.
     */
    public static LocationUtils getInstance() {
        if (locationUtils == null) {
            locationUtils = new LocationUtils();
        }
        return locationUtils;
    }

    public void startLocation(Context context, LocationListener locationRegisterListener) {
        mListener = locationRegisterListener;
        // A new proxy is fetched on every start, and stopLocation destroys it.
        aMapLocManager = LocationManagerProxy.getInstance(context);
        // 参数依次为定位provider、时间间隔(毫秒)、距离间隔(米)和定位监听者
        aMapLocManager.requestLocationData("lbs", 60 * 1000, 15, this);
        aMapLocManager.setGpsEnable(true);
        // Cancelling any earlier timer means repeated starts leave only one pending timeout.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread 60,000 ms after start, so onFail is then
                // not called on the main thread.
                mListener.onFail();
                stopLocation();
            }
        }, 60 * 1000);
    }

    /**
     * Cancels the timeout, removes this object as update listener and destroys the proxy. The null
     * checks and assignments make a second call do nothing more.
     */
    public void stopLocation() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (aMapLocManager != null) {
            //移除定位请求
            aMapLocManager.removeUpdates(this);
            //销毁定位
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    static LocationUtils locationUtils;

    private LocationUtils() {
    }

    /**
     * The third argument of onSuccess receives the location description from the extras, not the
     * city code.
     */
    public interface LocationListener {
        void onSuccess(Double latitude, Double longitude, String address);

        void onFail();
    }

    /**
     * The empty Android LocationListener callbacks mean results arrive only through the AMap
     * overload below.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // An error only reports failure; updates are not stopped here, so later fixes can still
        // reach onSuccess. A null location is ignored entirely.
        if (amapLocation != null && amapLocation.getErrorCode() != 0) {
            mListener.onFail();
            return;
        }
        if (amapLocation != null) {
            aMapLocation = amapLocation;
            Double latitude = amapLocation.getLatitude();
            Double longitude = amapLocation.getLongitude();
            String city = "";
            String des = "";
            Bundle locBundle = amapLocation.getExtras();
            if (locBundle != null) {
                // Bundle.getString returns null for an absent key, so des can stay null.
                city = locBundle.getString("citycode");
                des = locBundle.getString("desc");
            }
            // Strips the literal marker, for example "Main St(null)" becomes "Main St".
            if (des != null && des.contains("(null)")) {
                des = des.replace("(null)", "");
            }
            String str = ("定位成功:(" + longitude + "," + latitude + ")"
                    + "\n精    度    :" + amapLocation.getAccuracy() + "米"
                    + "\n定位方式:" + amapLocation.getProvider()
                    + "\n城市编码:" + city
                    + "\n位置描述:" + des
                    + "\n省:" + amapLocation.getProvince()
                    + "\n市:" + amapLocation.getCity()
                    + "\n区(县):" + amapLocation.getDistrict()
                    + "\n区域编码:" + amapLocation.getAdCode());


            // Only the description is passed on, and it may be null or empty.
            mListener.onSuccess(latitude, longitude, des);
            return;
        }
    }
}
