/*
 * Ranking payload with points, rank and startRank, the ranked entries in rankList, and a single
 * rankShow entry; both entry types are non-static inner classes.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

@Deprecated
public class RankingData {

    public long points;

    public int rank;

    public int startRank;

    public List<RankList> rankList;

    public RankShow rankShow;



    /**
     * Inner rather than static, so each instance holds a reference to an enclosing RankingData.
     */
    public class RankList {

        public String id;


        public String name;

        public String sex;

        public String pic;

        public String isAttention;

        public String vipStat;

        public String position;

        public long points;

        public int isLive;

        public long liveRoom;

        public int levelId;

        public List<Medal> medal;

        public int nobilityId;

        public int nobilityName;

        /**
         * Labels itself "RankingData" and prints only id, points, name, sex, pic, isAttention and
         * vipStat; points is quoted even though it is a long.
         */
        @Override
        public String toString() {
            return "RankingData{" +
                    "id='" + id + '\'' +
                    ", points='" + points + '\'' +
                    ", name='" + name + '\'' +
                    ", sex='" + sex + '\'' +
                    ", pic='" + pic + '\'' +
                    ", isAttention='" + isAttention + '\'' +
                    ", vipStat='" + vipStat + '\'' +
                    '}';
        }
    }

    public class RankShow {

        public String id;

        public String name;

        public String sex;

        public String isAnchor;

        public String pic;

        public String isAttention;

        public String vipStat;

        public long points;

        public int nobilityId;

        public int rank;

        public String showDate;
    }

}
