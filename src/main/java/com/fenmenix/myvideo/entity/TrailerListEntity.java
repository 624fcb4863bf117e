package com.fenmenix.myvideo.entity;

import java.io.Serializable;

/**
 * One serializable trailer entry with id, dates, creator, source, user, description, live flag,
 * picture and show time. The no-argument constructor leaves every field null. The full constructor
 * sets each field except isLive. toString lists the same fields as the constructor, under the
 * label TrailerEntity.
 */
public class TrailerListEntity implements Serializable {

    public String id;

    public String createDate;

    public String modifyDate;

    public String creatorId;

    public String dataFrom;

    /**
     * Java serialization of this entry also writes user, so UserInfoData must be Serializable for
     * it to succeed.
     */
    public UserInfoData user;

    public String description;

    public String isLive;

    public String pic;

    public String showTime;

    public String createDateStr;

    public String modifyDateStr;

    public TrailerListEntity(){}

    /**
     * Argument order is not field order: description, pic and showTime come after user, and isLive
     * is not taken. All are Strings, so swapped arguments still compile.
     */
    public TrailerListEntity(String id, String createDate, String modifyDate, String creatorId, String dataFrom, UserInfoData user, String description, String pic, String showTime, String createDateStr, String modifyDateStr) {
        this.id = id;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.creatorId = creatorId;
        this.dataFrom = dataFrom;
        this.user = user;
        this.description = description;
        this.pic = pic;
        this.showTime = showTime;
        this.createDateStr = createDateStr;
        this.modifyDateStr = modifyDateStr;
    }

    /**
     * Output starts with "TrailerEntity{" and skips isLive; null fields print as 'null' in quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TrailerEntity{");
        sb.append("id='").append(id).append('\'');
        sb.append(", createDate='").append(createDate).append('\'');
        sb.append(", modifyDate='").append(modifyDate).append('\'');
        sb.append(", creatorId='").append(creatorId).append('\'');
        sb.append(", dataFrom='").append(dataFrom).append('\'');
        sb.append(", user=").append(user);
        sb.append(", description='").append(description).append('\'');
        sb.append(", pic='").append(pic).append('\'');
        sb.append(", showTime='").append(showTime).append('\'');
        sb.append(", createDateStr='").append(createDateStr).append('\'');
        sb.append(", modifyDateStr='").append(modifyDateStr).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
