/*
 * A ranking page with rank, points and needPoints, plus rankList of RankListBean rows. Each row
 * implements DiffItem: getOldId turns the string id into a long, and sameIdWith compares those
 * longs. isAttention is the only field with a setter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.page.personal.model.DiffItem;

import java.util.List;

public class NewRankingEntity {

    private int rank;
    private long points;
    private long needPoints;
    private List<RankListBean> rankList;

    public int getRank() {
        return rank;
    }

    public long getPoints() {
        return points;
    }

    public long getNeedPoints() {
        return needPoints;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public static class RankListBean implements DiffItem {
        /**
         * Kept as a string; getOldId parses it when a numeric id is needed.
         */
        private String id;
        private String name;
        private String pic;
        private String sex;
        private String lv;
        private String mname;
        private String prefix;
        private int anchorLevelId;
        private long points;
        private String isLive;
        private int isAttention;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getSex() {
            return sex;
        }

        public String getLv() {
            return lv;
        }

        public String getMname() {
            return mname;
        }

        public String getPrefix() {
            return prefix;
        }

        public int getAnchorLevelId() {
            return anchorLevelId;
        }

        public long getPoints() {
            return points;
        }

        public String getIsLive() {
            return isLive;
        }

        public int getIsAttention() {
            return isAttention;
        }

        /**
         * The only setter in the row, so isAttention can be changed in place while the other
         * fields stay as they were.
         */
        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        /** The user id as a number, 0 when it isn't one. */
        @Override
        public long getOldId() {
            // For id "42" this yields 42; for null, "abc" or a value beyond the long range,
            // parseLong throws NumberFormatException and the result is 0.
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public boolean sameIdWith(DiffItem other) {
            // Unparsable ids all map to 0, so two rows whose ids are both non-numeric compare as
            // the same; a null other gives false.
            return other != null && other.getOldId() == getOldId();
        }
    }
}
