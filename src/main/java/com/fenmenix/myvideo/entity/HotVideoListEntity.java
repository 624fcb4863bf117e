/*
 * Response wrapper around a single HotVideoEntity, given at construction.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class HotVideoListEntity extends BaseEntity{

    public HotVideoEntity result;

    public HotVideoListEntity(HotVideoEntity result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints only the result, without the inherited status fields.
        return "HotVideoListEntity{" +
                "result=" + result +
                '}';
    }

}
