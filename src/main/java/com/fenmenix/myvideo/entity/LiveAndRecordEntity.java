/*
 * Holds a reply with live rooms and recorded videos: BaseResult wraps one ResultEntity, which
 * holds a list of LiveListEntity live rooms and lists of BackListEntity recordings. Several
 * getters do not simply return their field: getBackList falls back to the video list, getGb
 * supplies a default, and both title and description prefer a non-empty highlight value over the
 * plain one.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

import java.util.List;

public class LiveAndRecordEntity extends
        BaseResult<LiveAndRecordEntity.ResultEntity> {
    /**
     * Non-static inner class, so building one by hand needs an enclosing LiveAndRecordEntity, as
     * in outer.new ResultEntity().
     */
    public class ResultEntity {
        /**
         * backList and videoList hold the same element type; getBackList reads whichever is
         * present.
         */
        private List<BackListEntity> backList;
        public List<LiveListEntity> liveList;
        private List<BackListEntity> videoList;

        /**
         * Returns backList when it is non-null, else videoList. With backList null and videoList
         * holding two items, both items come back; an empty but non-null backList is returned as
         * is, and with both null the result is null.
         */
        public List<BackListEntity> getBackList() {
            return backList == null ? videoList : backList;
        }

        public List<LiveListEntity> getLiveList() {
            return liveList;
        }

        public void setLiveList(List<LiveListEntity> liveList) {
            this.liveList = liveList;
        }

        /**
         * Returns videoList alone, with no fallback to backList.
         */
        public List<BackListEntity> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<BackListEntity> videoList) {
            this.videoList = videoList;
        }

        public void setBackList(List<BackListEntity> backList) {
            this.backList = backList;
        }

    }

    /**
     * Static nested, unlike its sibling classes, so rooms can be built without an outer instance.
     */
    public static class LiveListEntity {
        public String additionalNumber;
        public String anchorName;
        public String anchorPic;
        public String anchorVstat;
        public String createDate;
        public String creatorId;
        public String dataFrom;
        public String duration;
        public String finishDate;
        public String gameId;
        public String gameName;
        public List<Medal> medal;
        public String maxAccessNumber;
        public String modifyDate;
        public String music;
        public String streamJson;
        public String latitude;
        public String longitude;
        public String rtmpLiveUrl;
        public String serialVersionUID;
        public String status;
        public String type;
        public String points;
        public String mjPraiseNumber;
        public String praiseNumber;
        public String user;
        public String area;
        /**
         * anchorLevel, anchorNobilityId and onlineNumber are ints defaulting to 0; most other
         * fields are Strings.
         */
        public int anchorLevel;
        public int anchorNobilityId;
        public String anchorNobilityName;
        private int onlineNumber;
        private String gb;

        /**
         * TextUtils.isEmpty treats null and an empty string alike, so both give "0"; any other
         * text, such as "15", comes back unchanged.
         */
        public String getGb() {
            return TextUtils.isEmpty(gb) ? "0" : gb;
        }

        public void setGb(String gb) {
            this.gb = gb;
        }

        private String id;
        private String roomPic;
        private String title;

        private HighlightEntity highlight;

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

        /**
         * Prefers the highlight title when a highlight exists and its title is non-empty, else the
         * plain title. With title "Room A" and highlight title "Room B" it gives "Room B"; with an
         * empty highlight title it gives "Room A".
         */
        public String getTitle() {
            return getHighlight() != null && !TextUtils.isEmpty(getHighlight().getTitle()) ? getHighlight().getTitle() : title;
        }

        /**
         * Sets only the plain title; a non-empty highlight title still wins in getTitle.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public int getOnlineNumber() {
            return onlineNumber;
        }

        public void setOnlineNumber(int onlineNumber) {
            this.onlineNumber = onlineNumber;
        }

        public HighlightEntity getHighlight() {
            return highlight;
        }

        public void setHighlight(HighlightEntity highlight) {
            this.highlight = highlight;
        }

        public static class HighlightEntity {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Non-static inner class, so each recording needs an enclosing LiveAndRecordEntity instance.
     */
    public class BackListEntity {
        /**
         * anchorId, duration, videoId and playCountToday are ints that read 0 when unset.
         */
        private int anchorId;
        public String anchorName;
        public String anchorPic;
        public String anchorVstat;
        public String createDate;
        private String description;
        private int duration;
        private String type;
        private int videoId;
        private String videoPic;
        private int playCountToday;
        private String publishTime;
        private String playKey;
        public String maxAccessNumber;
        private HighLight highlight;

        public HighLight getHighlight() {
            return highlight;
        }

        public void setHighlight(HighLight highlight) {
            this.highlight = highlight;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getPlayKey() {
            return playKey;
        }

        public void setPlayKey(String playKey) {
            this.playKey = playKey;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Same rule as LiveListEntity.getTitle: a non-null highlight with a non-empty description
         * wins, else the plain description; setDescription changes only the plain one.
         */
        public String getDescription() {
            return getHighlight() != null && !TextUtils.isEmpty(getHighlight().getDescription()) ? getHighlight().getDescription() : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public int getPlayCountToday() {
            return playCountToday;
        }

        public void setPlayCountToday(int playCountToday) {
            this.playCountToday = playCountToday;
        }

        /**
         * Inner class of BackListEntity, so it needs an enclosing recording instance.
         */
        public class HighLight {

            private String description;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }

}
