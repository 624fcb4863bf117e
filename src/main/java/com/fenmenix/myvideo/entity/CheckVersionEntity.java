/*
 * Response whose result is a Version, with code and message inherited from BaseEntity.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class CheckVersionEntity extends BaseEntity {

    public Version result;

    public Version getResult() {
        return result;
    }
}
