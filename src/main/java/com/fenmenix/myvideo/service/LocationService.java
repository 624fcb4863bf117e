/*
 * Requests a single high-accuracy, GPS-first position from the AMap location client when the
 * service is created, and saves the result to AppPrefs. onLocationChanged posts each non-null fix
 * to mHandler. The handler turns a successful fix into a LocationEntity holding string coordinates
 * and a city, then stores it. onDestroy releases the client.
 */
package com.fenmenix.myvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.util.cache.AppPrefs;

public class LocationService extends Service implements AMapLocationListener {
    private static final int MSG_LOCATION = 1;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Interval in milliseconds, so 30000 is 30 seconds, given to the location option.
     */
    private long intervalMillis = 30000;

    /**
     * Created while the service is constructed, so it runs on the main thread's looper; fixes
     * arrive here by way of onLocationChanged.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATION:
                    AMapLocation aMapLocation = (AMapLocation) msg.obj;
                    // Error code 0 marks a successful fix; any other code leaves the stored
                    // location unchanged.
                    if (aMapLocation.getErrorCode() == 0) {
                        LocationEntity location = new LocationEntity();
                        location.longitude = String.valueOf(aMapLocation.getLongitude());
                        location.latitude = String.valueOf(aMapLocation.getLatitude());
                        //非 GPS 定位时才记录城市
                        if (!aMapLocation.getProvider().equalsIgnoreCase("gps")) {
                            // String.valueOf turns a null city into the text "null".
                            location.city = String.valueOf(aMapLocation.getCity());
                        }
                        System.out.println("定位-经度："+location.longitude+"维度："+location.latitude+"城市："+location.city);
                        Log.e("tag","" +location.longitude + " " + location.latitude + " " + location.city);
                        // Overwrites the previously saved location with this one.
                        AppPrefs.setLocation(getApplicationContext(), location);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());

        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        /**
         * 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
         */
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置是否返回地址信息
         */
        locationOption.setNeedAddress(true);
        /**
         * 设置是否优先返回GPS定位结果
         */
        locationOption.setGpsFirst(true);
        //设置定位间隔
        locationOption.setInterval(intervalMillis);
        // The listener is registered before the option is applied and the request is started, so
        // the first fix reaches onLocationChanged.
        locationClient.setLocationListener(this);
        // Set after setInterval but before setLocationOption, so it still applies to this request.
        locationOption.setOnceLocation(true);//定位一次

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            // Releases the AMap client; nulling both fields makes a repeated onDestroy skip this
            // block.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null fix is forwarded; the handler casts msg.obj back to AMapLocation.
        if (aMapLocation != null) {
            Message message = mHandler.obtainMessage();
            message.obj = aMapLocation;
            message.what = MSG_LOCATION;
            mHandler.sendMessage(message);
        }
    }

}
