/*
 * Carries the dynamic list of TrackEntity items; getDynamic returns that list exactly as stored.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

import java.util.List;

/**
 * 附近动态列表（/api/nearby/dynamic）
 */
public class TrackResult {

    private List<TrackEntity> dynamic;

    public List<TrackEntity> getDynamic() {
        return dynamic;
    }
}
