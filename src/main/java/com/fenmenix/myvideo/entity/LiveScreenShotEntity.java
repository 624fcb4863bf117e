/*
 * Response holder extending BaseEntity with a result string and untyped extra data.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class LiveScreenShotEntity extends BaseEntity {

    public String result;//成功true，失败false
    public Object extraData;//附加数据
}
