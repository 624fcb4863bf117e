package com.fenmenix.myvideo.page.discovery.mode;

/**
 * 城市 (the city chosen on the discover page, stored as JSON; getCityList)
 */
public class CityEntity {

    /** The getCityList reply. */
    public static class CityListResult {
    }
}
