/*
 * Response wrapper holding one IdentifyStatusEntity as its result.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 主播认证状态
 */
public class IdentifyStatusResponse extends BaseEntity {

    public IdentifyStatusEntity result;

}
