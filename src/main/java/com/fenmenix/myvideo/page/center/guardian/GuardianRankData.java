/*
 * Holds one guardian ranking result: a list of RankListBean entries, the guardian point total, and
 * the viewer's rank, points and needPoints. The class and its nested bean have only getters, so
 * nothing in their public methods changes a value.
 */
package com.fenmenix.myvideo.page.center.guardian;

import java.util.List;

/**
 * Result of /api/rank/guardianList and /api/rank/guardianRank: the ranked guardians of an anchor,
 * the anchor's guardian total and the viewer's own place.
 */
public class GuardianRankData {

    /**
     * Has no initializer, so it stays null until set. The getter returns this same list object,
     * not a copy.
     */
    private List<RankListBean> rankList;
    private long guardianPoints;
    private int rank;
    private long points;
    private long needPoints;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public long getGuardianPoints() {
        return guardianPoints;
    }

    public int getRank() {
        return rank;
    }

    public long getPoints() {
        return points;
    }

    public long getNeedPoints() {
        return needPoints;
    }

    /**
     * One ranked guardian. Points are a long, and id, sex and lv are kept as strings.
     */
    public static class RankListBean {
        private String id;
        private String name;
        private String pic;
        private String sex;
        private long points;
        private String mname;
        private String prefix;
        private String lv;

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

        public long getPoints() {
            return points;
        }

        public String getMname() {
            return mname;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getLv() {
            return lv;
        }
    }
}
