/*
 * Lazily created singleton that asks the AMap location SDK for a network-based fix and reports it
 * to one LocationListener. startLocation registers this object with GPS disabled and starts a
 * 60-second timer. If the timer fires, it reports failure and calls stopLocation, which cancels
 * the timer and releases the SDK manager. onLocationChanged(AMapLocation) turns a non-zero error
 * code into onFail and otherwise passes latitude, longitude and a cleaned description to
 * onSuccess. The four Location-based callbacks only log.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.Timer;
import java.util.TimerTask;

public class LocationUtils implements  AMapLocationListener {

    static LocationUtils locationUtils;

    private AMapLocation aMapLocation;
    private Timer mTimer;// 定位超时定时器
    private LocationListener mL;

    private LocationManagerProxy aMapLocManager = null;
    Context c;
    private LocationUtils() {
    }

    /**
     * Creates the instance on the first call, and later calls return the same object, so each
     * startLocation replaces the listener and context of the one before.
     */
    public static LocationUtils getInstance(){
        if (locationUtils==null){
            locationUtils = new LocationUtils();
        }
        return locationUtils;
    }


    /**
     * 开始定位
     */
    public void startLocation(Context c, LocationListener l) {
        this.mL = l;
        this.c = c;
        aMapLocManager = LocationManagerProxy.getInstance(c);
        // Registers this object as the SDK's location listener with provider "lbs".
        aMapLocManager.requestLocationData(
                "lbs", -1, 100, this);
        aMapLocManager.setGpsEnable(false);

        // If stopLocation has not run within 60000 ms, this timer calls onFail and then
        // stopLocation on the Timer's own thread, not the main thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mL.onFail();
                stopLocation();
            }
        }, 60000);
    }

    /**
     * 停止定位
     */
    public synchronized void stopLocation() {
        // Synchronized so the timer thread and other callers do not tear down the manager at the
        // same time; a second call finds both fields null and does nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (aMapLocManager!=null) {
            aMapLocManager.removeUpdates(this);
            aMapLocManager.destory();
        }
        aMapLocManager = null;
    }

    public void onLocationChanged(Location location) {
        Log.d("request", "onLocationChanged");
    }

    public void onProviderDisabled(String provider) {
        Log.d("request", "onProviderDisabled");
    }

    public void onProviderEnabled(String provider) {
        Log.d("request", "onProviderEnabled");
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("request", "onStatusChanged");
    }



    //    定位回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.d("request", "onLocationChanged");
        // A non-zero error code reports failure and skips the success path; a null location
        // reports nothing at all.
        if (aMapLocation != null && aMapLocation.getErrorCode() != 0) {
            mL.onFail();
            return;
        }
        if (aMapLocation != null) {

            this.aMapLocation = aMapLocation;

            Double geoLat = aMapLocation.getLatitude();
            Double geoLng = aMapLocation.getLongitude();
            // Both default to empty when the SDK supplies no extras bundle.
            String cityCode = "";
            String desc = "";
            Bundle locBundle = aMapLocation.getExtras();
            if (locBundle != null) {
                cityCode = locBundle.getString("citycode");
                desc = locBundle.getString("desc", "");
            }
            // Strips every "(null)" substring, so "Road 5(null)" becomes "Road 5".
            if (desc.contains("(null)")){
                desc = desc.replace("(null)","");

            }

            String str = ("定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
                    + aMapLocation.getAccuracy() + "米" + "\n定位方式:"
                    + aMapLocation.getProvider() + "\n城市编码:" + cityCode + "\n位置描述:"
                    + desc + "\n省:" + aMapLocation.getProvince() + "\n市:"
                    + aMapLocation.getCity() + "\n区(县):"
                    + aMapLocation.getDistrict() + "\n区域编码:"
                    + aMapLocation.getAdCode());
            // Only the cleaned description goes to the listener as the address.
            String address = desc;

            mL.onSuccess(geoLat, geoLng, address);
        }
    }

    /**
     * Receives either one onSuccess with coordinates and address or onFail, from the SDK callback
     * or the timeout.
     */
    public interface LocationListener {
        public void onSuccess(Double geoLat, Double geoLng, String address);

        public void onFail();
    }

}
