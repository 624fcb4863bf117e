package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.widget.base.BaseEntity;

public class CheckVersionEntity extends BaseEntity {

    public Version result;

    public Version getResult() {
        return result;
    }
}
