/*
 * Plain holder for one complaint: its title, content and state, its creator, dates in two forms
 * each, and the video it concerns; every field is a public String.
 */
package com.fenmenix.myvideo.entity;

/**
 * 投诉目录实体类
 */
public class ComplainListEntity {

    public String content;
    public String createDate;
    public String createDateStr;
    public String creatorId;
    public String creatorName;
    public String dataFrom;
    public String id;
    public String modifyDate;
    public String modifyDateStr;
    public String stat;
    public String title;
    public String user;
    public String videoCreator;
    public String videoId;
    public String videoImg;
    public String videoName;

}
