/*
 * Response carrying one result whose diamond count is held as text.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class LiveAccountInfoEntity extends BaseEntity {

    public Result result;

    public static class Result {
        public String diamond;
    }
}
