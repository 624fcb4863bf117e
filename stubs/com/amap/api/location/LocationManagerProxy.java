// Stand-in for the AMap location 1.x API (not in the served 2.x+ jar): LocationManagerProxy. The
// position is a setting: System properties myvideo.location.lat / myvideo.location.lng (default
// 39.9087, 116.3975), with optional myvideo.location.province / city / district / citycode /
// adcode / desc. It is handed to the listener on the main looper as an AMapLocation whose extras
// hold "citycode" and "desc", as the 1.x SDK did; once for minTime < 0, else every minTime ms until
// removeUpdates.
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.IdentityHashMap;
import java.util.Map;

public class LocationManagerProxy {

    public static final String KEY_LAT = "myvideo.location.lat";
    public static final String KEY_LNG = "myvideo.location.lng";

    private static final double DEFAULT_LAT = 39.9087;
    private static final double DEFAULT_LNG = 116.3975;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new IdentityHashMap<>();
    private boolean gpsEnabled;

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * Unlike the AMap SDK, which reports device fixes, this stub ignores minDistance and re-posts
     * at most once per second, as max(1000, minTime) gives 1000 ms for a minTime of 0.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                synchronized (requests) {
                    if (requests.get(listener) != this) {
                        return;
                    }
                    if (minTime < 0) {
                        requests.remove(listener);
                    } else {
                        main.postDelayed(this, Math.max(1000, minTime));
                    }
                }
                listener.onLocationChanged(currentLocation(provider));
            }
        };
        synchronized (requests) {
            requests.put(listener, deliver);
        }
        main.post(deliver);
    }

    /**
     * The flag is stored but never read, so turning GPS on or off changes nothing in this stub.
     */
    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable r;
        synchronized (requests) {
            r = requests.remove(listener);
        }
        if (r != null) {
            main.removeCallbacks(r);
        }
    }

    public void destory() {
        synchronized (requests) {
            for (Runnable r : requests.values()) {
                main.removeCallbacks(r);
            }
            requests.clear();
        }
    }

    private static AMapLocation currentLocation(String provider) {
        AMapLocation location = new AMapLocation(provider == null ? "lbs" : provider);
        location.setLatitude(number(KEY_LAT, DEFAULT_LAT));
        location.setLongitude(number(KEY_LNG, DEFAULT_LNG));
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        location.setProvince(System.getProperty("myvideo.location.province", ""));
        location.setCity(System.getProperty("myvideo.location.city", ""));
        location.setDistrict(System.getProperty("myvideo.location.district", ""));
        location.setCityCode(System.getProperty("myvideo.location.citycode", ""));
        location.setAdCode(System.getProperty("myvideo.location.adcode", ""));
        Bundle extras = new Bundle();
        extras.putString("citycode", System.getProperty("myvideo.location.citycode", ""));
        extras.putString("desc", System.getProperty("myvideo.location.desc", ""));
        location.setExtras(extras);
        return location;
    }

    private static double number(String key, double fallback) {
        try {
            String value = System.getProperty(key);
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
