/*
 * Holds a limited-time share activity: flat String settings plus the nested mv and activity
 * objects.
 */
package com.fenmenix.myvideo.entity;

/**
 * 分享限时活动拿回来的消息类
 */
public class LimitActivityEntity {

    public String mvId;
    public String type;
    public String actIconAndroid;
    public String actPicAndroid;
    public String loadPicAndroid;
    public String title;
    public String shareDes;
    public String activityDes;
    public String buttonIconAndroid;
    public String headId;
    public String bagAndroid;
    public String activityId;
    public String status;
    public String id;
    public String url;

    /**
     * Sits beside mvId; nothing here keeps the two in step.
     */
    public ActivityMVEntity mv;

    public ActivityEntity activity;
}
