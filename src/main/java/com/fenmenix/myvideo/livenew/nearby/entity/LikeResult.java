/*
 * Reports whether a like or dislike made the match mutual; false unless the field was filled.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

/**
 * 喜欢/不喜欢的结果（/api/nearby/operate）
 */
public class LikeResult {

    /**
     * 是否互相喜欢
     */
    private boolean likeEachOther;

    public boolean isLikeEachOther() {
        return likeEachOther;
    }
}
