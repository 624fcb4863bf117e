/*
 * Response wrapper around a list of PopularityEntity items, given at construction.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.List;

public class PopularityListEntity extends BaseEntity {

    public List<PopularityEntity> result;

    public PopularityListEntity(List<PopularityEntity> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints only the list, without the inherited status fields.
        return "PopularityListEntity{" +
                "result=" + result +
                '}';
    }
}
