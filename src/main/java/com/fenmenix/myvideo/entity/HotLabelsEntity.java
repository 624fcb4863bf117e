/*
 * Holds a default tag, hot labels with id and name, a background picture and a tag-writing flag.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * 热门标签实体类
 */

public class HotLabelsEntity {

    public String defaultTag;
    public int tagStatus = 1;  //1 写入标签 0  不写入标签
    public List<HotLabels> hotLabelList;
    public String roomPic; //默认背景

    public class HotLabels {
        public long id;
        public String labelName;
    }
}
