package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.widget.base.BaseModel;

import java.util.List;

/**
 * Model for a room singing rank. result holds the caller's own position and popularity, cost in
 * diamonds, dateline, rank type and join flag, plus the ranked entries as RankListBean.
 */
public class RoomSingRankEntity extends BaseModel{

    public ResultBean result;

    /**
     * Static nested, so it can be created without an enclosing instance; every field is a String.
     */
    public static class ResultBean {

        public String isJoin;

        public String dateline;

        public String costDiamond;

        public String selfPopularity;

        public String rankType;

        public String selfPosition;

        /**
         * Not initialized here, so it stays null until assigned.
         */
        public List<RankListBean> rankList;

    }

    public static class RankListBean {

        public String id;

        public String pic;

        public String vipStat;

        public String corps;

        public String sex;

        public String name;

        public String popularity;

    }
}
