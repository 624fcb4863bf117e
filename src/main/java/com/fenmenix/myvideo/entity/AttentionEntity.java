package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * Answer to a follow request; result is the new follow state ("0", "1" or "2").
 */
public class AttentionEntity extends BaseEntity {

    private String result;

    public String getResult() {
        return result;
    }
}
