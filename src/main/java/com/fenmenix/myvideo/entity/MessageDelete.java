package com.fenmenix.myvideo.entity;

public class MessageDelete {
    /**
     * id and type are plain strings; nothing here checks type against NoticeType.
     */
    public String id;
    public String type;   //对应 提示转换枚举　NoticeType 类　５:全部消息

}
