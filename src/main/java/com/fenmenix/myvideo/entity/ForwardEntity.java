/*
 * Record for one forward of a video: ids, creator, origin, evaluation text, raw and formatted
 * dates, and the user's data. The ten-argument constructor fills every field, and toString prints
 * them in declaration order.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

public class ForwardEntity extends BaseEntity{
    public String createDate;
    public String id;
    public String modifyDate;
    public String creatorId;
    public String dataFrom;
    public String videoId;
    public String evaluation;
    public String modifyDateStr;
    public String createDateStr;
    public UserInfoData user;

    /**
     * Parameters are in alphabetical order of name rather than field order, so positional calls
     * must follow this list: createDate, createDateStr, creatorId, dataFrom, evaluation, id,
     * modifyDate, modifyDateStr, user, videoId.
     */
    public ForwardEntity(String createDate, String createDateStr, String creatorId, String dataFrom, String evaluation, String id, String modifyDate, String modifyDateStr, UserInfoData user, String videoId) {
        this.createDate = createDate;
        this.createDateStr = createDateStr;
        this.creatorId = creatorId;
        this.dataFrom = dataFrom;
        this.evaluation = evaluation;
        this.id = id;
        this.modifyDate = modifyDate;
        this.modifyDateStr = modifyDateStr;
        this.user = user;
        this.videoId = videoId;
    }

    @Override
    public String toString() {
        // Quotes each string field, while user is printed unquoted through its own toString.
        return "ForwardEntity{" +
                "createDate='" + createDate + '\'' +
                ", id='" + id + '\'' +
                ", modifyDate='" + modifyDate + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", dataFrom='" + dataFrom + '\'' +
                ", videoId='" + videoId + '\'' +
                ", evaluation='" + evaluation + '\'' +
                ", modifyDateStr='" + modifyDateStr + '\'' +
                ", createDateStr='" + createDateStr + '\'' +
                ", user=" + user +
                '}';
    }
}
