/*
 * Response wrapper holding one LimitActivityEntity as its result.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 获取活动
 */
public class LimitActivityResponse extends BaseEntity {
    public LimitActivityEntity result;

}
