/*
 * Describes the result of creating a live room, wrapped in BaseResult with ResultEntity as its
 * payload. ResultEntity keeps the room id, background picture, stream JSON, chat-room ids and
 * status, mute duration, notice, share tips, vote id, control list, user and anchor account behind
 * getters and setters, while guardians and streamInfo are public fields. A run of older public
 * fields is still declared and marked deprecated. StreamInfo and AnchorAccount are inner classes
 * of CreateLiveEntity; ResultEntity uses them for stream addresses and anchor coin totals.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.live.guardians.GuardiansEntity;
import com.fenmenix.myvideo.page.discovery.mode.GameHallEntity;

import java.util.List;

public class CreateLiveEntity extends BaseResult<CreateLiveEntity.ResultEntity> {

    /**
     * Static nested, so it can be created without an enclosing CreateLiveEntity.
     */
    public static class ResultEntity {
        /**
         * Every field in this run, through finishDateStr, is marked deprecated; the class gives
         * them no accessors, and all of them are plain strings.
         */
        @Deprecated
        public String createDate;
        @Deprecated
        public String modifyDateStr;
        @Deprecated
        public String CreatorId;
        @Deprecated
        public String maxAccessNumber;
        @Deprecated
        public String dataFrom;
        @Deprecated
        public String onlineNumber;
        @Deprecated
        public String status;
        @Deprecated
        public String title;
        @Deprecated
        public String duration;
        @Deprecated
        public String finishDate;//结束时间
        @Deprecated
        public String giveTips;//赠送tips
        @Deprecated
        public String praiseNumber;//点赞数
        @Deprecated
        public String modifyDate;//修改时间
        @Deprecated
        public String additionalNumber;//额外+的观众人数
        @Deprecated
        public String finishDateStr;
        /**
         * 直播ID
         */
        private String id;
        private String roomPic;//房间默认背景
        /**
         * Held as unparsed text; nothing in this class parses it.
         */
        private String streamJson;//云信获取地址json
        private String yunxinRoomId;
        /**
         * 禁言时长，单位分钟
         */
        private String muteDuration;
        private String notice;
        /**
         * 分享提示
         */
        private String shareTips;
        private String voteId;
        /**
         * 云信相关
         */
        private String imName;
        private String imRoomId;
        /**
         * An int, so it reads 0 until set.
         */
        private int imRoomStatus;

        /**
         * Kept as one String; nothing in this class splits it into entries.
         */
        private String roomControlList;

        public GuardiansEntity guardians;//守护基本信息
        /**
         * Public and null until set; each StreamInfo carries one RTMP URL.
         */
        public List<StreamInfo> streamInfo;
        private GameHallEntity.User user;//用户基本信息
        private AnchorAccount anchorAccount;//主播账户信息

        public AnchorAccount getAnchorAccount() {
            return anchorAccount;
        }

        public void setAnchorAccount(AnchorAccount anchorAccount) {
            this.anchorAccount = anchorAccount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoomPic() {
            return roomPic;
        }

        public void setRoomPic(String roomPic) {
            this.roomPic = roomPic;
        }

        public String getStreamJson() {
            return streamJson;
        }

        public void setStreamJson(String streamJson) {
            this.streamJson = streamJson;
        }

        public String getYunxinRoomId() {
            return yunxinRoomId;
        }

        public void setYunxinRoomId(String yunxinRoomId) {
            this.yunxinRoomId = yunxinRoomId;
        }

        /**
         * Returns the minutes as a String, so a caller must parse it before using it as a
         * duration, e.g. "10" becomes 10; returns null if never set.
         */
        public String getMuteDuration() {
            return muteDuration;
        }

        public void setMuteDuration(String muteDuration) {
            this.muteDuration = muteDuration;
        }

        public String getShareTips() {
            return shareTips;
        }

        public void setShareTips(String shareTips) {
            this.shareTips = shareTips;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getVoteId() {
            return voteId;
        }

        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }

        public String getImName() {
            return imName;
        }

        public void setImName(String imName) {
            this.imName = imName;
        }


        public String getImRoomId() {
            return imRoomId;
        }

        public void setImRoomId(String imRoomId) {
            this.imRoomId = imRoomId;
        }

        public int getImRoomStatus() {
            return imRoomStatus;
        }

        public void setImRoomStatus(int imRoomStatus) {
            this.imRoomStatus = imRoomStatus;
        }

        public String getRoomControlList() {
            return roomControlList;
        }

        public void setRoomControlList(String roomControlList) {
            this.roomControlList = roomControlList;
        }

        public GameHallEntity.User getUser() {
            return user;
        }

        public void setUser(GameHallEntity.User user) {
            this.user = user;
        }
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing CreateLiveEntity, which the
     * static ResultEntity does not have.
     */
    public class StreamInfo {
        public String rtmpUrl;
    }

    /**
     * Also inner; both totals are strings, so they must be parsed before any sum.
     */
    public class AnchorAccount {
        public String exclusiveGB;
        public String totalGB;
    }

}
