// Stand-in for AMap search (not served): no search server here, so every search answers AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION (no results), on the main looper.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String name;
    private final String citycode;
    private final LatLonPoint center;

    public DistrictItem(String name, String citycode, LatLonPoint center) {
        this.name = name;
        this.citycode = citycode;
        this.center = center;
    }

    public String getName() {
        return name;
    }

    public String getCitycode() {
        return citycode;
    }

    public LatLonPoint getCenter() {
        return center;
    }
}
