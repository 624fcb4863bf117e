/*
 * Response holding a list of praise records, each with ids, raw and formatted dates, and the
 * creator's user data.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

import java.util.ArrayList;

// 获取赞数据
public class PraiseListEntity extends BaseEntity {

    public ArrayList<Praise> result;

    /**
     * Non-static inner class, so a Praise can only be created through an enclosing
     * PraiseListEntity instance.
     */
    public class Praise {
        public String id;
        public String creatorId;
        public String videoId;
        public String createDate;
        public String createDateStr;
        public String modifyDateStr;
        public String modifyDate;
        public UserInfoData creator;
    }
}
