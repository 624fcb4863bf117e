/*
 * Holds a count of videos and a list of SingleVidioEntity entries for live and recorded items,
 * each describing an anchor and a room.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class LiveAndRecordForNewEntity {

    /**
     * videoNum is a long kept apart from the list; nothing here checks that it equals the size of
     * viewList.
     */
    public long videoNum;
    public List<SingleVidioEntity> viewList;

    /**
     * Non-static inner class, so each entry needs an enclosing LiveAndRecordForNewEntity instance.
     */
    public class SingleVidioEntity {

        public String id;
        /**
         * createDate is a long, unlike the other fields, which are Strings apart from medal.
         */
        public long createDate;
        public String creatorId;
        public String anchorName;
        public String anchorPic;
        public String type;
        public String title;
        public String anchorVstat;
        public String anchorLevel;
        public String anchorNobilityId;
        public String anchorNobilityName;
        public String anchorSex;
        public String anchorSignature;
        public String chatCount;
        public String roomPic;
        public String onlineNumber;
        public String yunxinRoomId;
        public String imName;
        public String duration;
        public String area;
        public String videoPic;
        public String maxAccessNumber;
        public String liveActivityId;
        public String majiaUserCount;
        public String userHaveProduct;
        public String longitude;
        public String latitude;
        public String imRoomId;
        public String imRoomStatus;
        public String streamId;
        public String liveType;
        public String hlsLiveUrl;
        public String userPic;
        public List<Medal> medal;
    }
}
