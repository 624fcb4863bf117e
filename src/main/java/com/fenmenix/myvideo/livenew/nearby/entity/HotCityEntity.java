/*
 * Holds one popular city, known only by its name.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

/**
 * 热门城市
 */
public class HotCityEntity {

    private String name;

    public String getName() {
        return name;
    }
}
