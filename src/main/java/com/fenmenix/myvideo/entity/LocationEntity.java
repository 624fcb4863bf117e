package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A position as text (latitude/longitude as the server and the location SDK give them) with its
 * place names; kept in the app cache, hence Serializable.
 */
public class LocationEntity implements Serializable {

    public String longitude;
    public String latitude;
    public String country;
    public String province;
    public String city;
    private String cityCode;
    private String poiName;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /** 0 when no latitude is known. */
    public double getLatitudeDouble() {
        return parse(latitude);
    }

    /** 0 when no longitude is known. */
    public double getLongitudeDouble() {
        return parse(longitude);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
