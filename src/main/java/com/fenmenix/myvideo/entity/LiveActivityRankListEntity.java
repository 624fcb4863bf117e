/*
 * Holds an activity ranking reply: the current user's own position and gift total, plus a list of
 * RankBean rows read and written through getters and setters.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class LiveActivityRankListEntity {

    /**
     * Unset ints stay 0, so a zero position cannot be told apart from a missing one here.
     */
    private int selfPosition;
    private int selfGiftNumber;
    /**
     * Null until setRank runs; getRank returns the stored reference, not a copy.
     */
    private List<RankBean> rank;

    public int getSelfPosition() {
        return selfPosition;
    }

    public void setSelfPosition(int selfPosition) {
        this.selfPosition = selfPosition;
    }

    public int getSelfGiftNumber() {
        return selfGiftNumber;
    }

    public void setSelfGiftNumber(int selfGiftNumber) {
        this.selfGiftNumber = selfGiftNumber;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    /**
     * Stores the list as given; later edits to it show through getRank.
     */
    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }

    /**
     * Static, so rows can be built on their own without an outer instance.
     */
    public static class RankBean {

        /**
         * id, sex and giftNumber are ints and default to 0; the other fields are Strings and
         * default to null.
         */
        private int id;
        private String name;
        private String pic;
        /**
         * sex is an int code; this class attaches no meaning to its values.
         */
        private int sex;
        private String medalName;
        private String medalSpace;
        private String medalPic;
        private int giftNumber;
        /**
         * nobilityId and levelId are Strings here, so compare them with equals.
         */
        private String nobilityId;
        private String levelId;
        private String vipStat;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public String getMedalSpace() {
            return medalSpace;
        }

        public void setMedalSpace(String medalSpace) {
            this.medalSpace = medalSpace;
        }

        public String getMedalPic() {
            return medalPic;
        }

        public void setMedalPic(String medalPic) {
            this.medalPic = medalPic;
        }

        public int getGiftNumber() {
            return giftNumber;
        }

        public void setGiftNumber(int giftNumber) {
            this.giftNumber = giftNumber;
        }

        public String getNobilityId() {
            return nobilityId;
        }

        public void setNobilityId(String nobilityId) {
            this.nobilityId = nobilityId;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public String getVipStat() {
            return vipStat;
        }

        public void setVipStat(String vipStat) {
            this.vipStat = vipStat;
        }
    }
}
