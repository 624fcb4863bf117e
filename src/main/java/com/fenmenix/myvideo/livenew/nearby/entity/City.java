/*
 * Pairs a city name with its pinyin; both are fixed once constructed, since the class has no
 * setters.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

/**
 * 城市：名称与拼音（拼音用于按首字母排序、分组）
 */
public class City {

    private String name;
    private String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
