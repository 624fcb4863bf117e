/*
 * Holds a list of live rooms, each a ResultEntity with room and anchor data, viewer counts, stream
 * URL, location and badge list, all set directly as public fields. The list sits in the result
 * field inherited from BaseResult, and toString prints it together with the inherited extraData.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class LiveItemEntity extends BaseResult<List<LiveItemEntity.ResultEntity>> {

    /**
     * Prints the list through List.toString; ResultEntity has no toString override, so each
     * element shows only as a class name and hash code.
     */
    @Override
    public String toString() {
        return "LiveItemEntity{" +
                "extraData=" + extraData +
                ", result=" + result +
                '}';
    }

    public static class ResultEntity {
        /**
         * An ordinary String instance field; ResultEntity does not implement Serializable, so Java
         * serialization never reads it.
         */
        public String serialVersionUID;

        public String roomPic;
        public String additionalNumber;
        public String duration;
        public String creatorId;
        /**
         *  主播名字
         */
        public String anchorName;
        public String anchorPic;
        public String anchorSignature;
        public String onlineNumber;
        public String finishDate;
        public String id;
        public String area;
        public String status;
        /**
         SD,标清;HD,高清;OD,原画
         */
        public String liveType;
        public String anchorVstat;
        public String user;
        public String latitude;
        /**
         * 当前累计观看人数
         */
        public String maxAccessNumber;
        public String rtmpLiveUrl;
        public String modifyDate;
        /**
         * 主播贡献的点赞数量
         */
        public String praiseNumber;
        public String createDate;
        public String dataFrom;
        public String paramString;
        public String longitude;
        public String liveActivityId;
        public String title;

        /**
         * 直播间贵族ID,可用于显示贵族图标
         */
        public int nobilityId;
        /**
         * 主播个人等级ID,可用于显示每个等级的图标
         */
        public int levelId;
        /**
         * 直播间贵族名称
         */
        public String nobilityName;

        /**
         * One Medal per badge attached to the room; Medal is Serializable, so these entries can be
         * passed in Intents or bundles.
         */
        public List<Medal> medal;
    }

}
