/*
 * List response of activities, each a MyActionEntity holding start and end times both as strings
 * and as millisecond values, the current user's gift number and position, and a joined flag.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class MyActionListEntity extends BaseResult<List<MyActionListEntity.MyActionEntity>> {

    /**
     * Inner, non-static class, so every instance needs an enclosing MyActionListEntity object.
     */
    public class MyActionEntity {

        public String showCountOfTop;
        public String selfGiftNumber;
        public String startTime;
        public String selfPosition;
        public String endTime;
        public String description;
        public String endTimeMsec;
        public String cover;
        public String startTimeMsec;
        public String id;
        public String isJoin;
        public String modifyDate;
        public String status;
        public String creatorId;
        public String dataFrom;
        public String orderNum;
        public String user;
        public String modifyDateStr;
        /**
         * A single string rather than a list; any separate gift ids have to be split out by the
         * caller.
         */
        public String giftIds;
        public String createDate;
        public String title;
        public String createDateStr;

    }
}
