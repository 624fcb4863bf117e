/*
 * Wraps one notice record in result, alongside whatever BaseModel holds; the notice carries ids
 * and dates as strings, plus its user.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.widget.base.BaseModel;

/**
 * 通知实体类
 */
public class CreateTrailerEntity extends BaseModel {

    public class NoticeEntity {
        public String createDate;
        public String creatorId;
        public String dataFrom;
        public String id;
        public String modifyDate;
        public String liveNoticeId;
        public MoticeUserEntity user;
    }

    public NoticeEntity result;

}
