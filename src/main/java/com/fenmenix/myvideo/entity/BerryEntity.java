/*
 * ViewMarker holder of gf, freeDuration and an int isGet flag.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class BerryEntity implements ViewMarker {

    public String gf;
    public String freeDuration;
    public int isGet;  // 0:提交申請    1：領取

}
