/*
 * Wraps the hot city list; getCityHot returns null while the field was never filled.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

import java.util.List;

/**
 * 热门城市列表（/api/nearby/cityHot）
 */
public class HotCityResult {

    private List<HotCityEntity> cityHot;

    public List<HotCityEntity> getCityHot() {
        return cityHot;
    }
}
