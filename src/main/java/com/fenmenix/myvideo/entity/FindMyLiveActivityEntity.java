/*
 * Describes live activities in two forms: activityList holds the short NewResultEntity form, while
 * ResultEntity keeps the full activity record. Both forms carry a selection flag and a text colour
 * for display.
 */
package com.fenmenix.myvideo.entity;

import android.graphics.Color;

import java.util.List;

public class FindMyLiveActivityEntity {

    public static class ResultEntity {

        public String id;//活动主键id
        public String creatorId;//创建人id
        public String cover;//活动的封面
        public String startTime;//开始时间的时间戳
        public Object user;//创建者的个人信息
        public String title;
        public String orderNum;//顺序编号
        public String endTime;//结束时间的时间戳
        public String giftIds;//所有的礼物提交
        public String status;//活动状态0为未开始，1为进行中，2为已结束
        public String createDateStr;
        public String modifyDateStr;
        public String modifyDate;//修改时间
        public String createDate;//创建时间
        public Object dataFrom;//数据来源
        public String description;//活动概述
        public String showCountOfTop;//显示前top多少名
        public String isJoin;//是否参加了此活动
        public boolean isCheck;//是否选中

        /**
         * Text colour as an Android color int, white until it is changed.
         */
        public int textColor = Color.WHITE;

    }

    public static class NewResultEntity {


        /**
         * Here the id is a long, while ResultEntity keeps it as a String.
         */
        public long id;//活动主键id
        public String name;//活动名称
        public boolean isCheck;//是否选中

        public int textColor = Color.WHITE;

    }


    public List<NewResultEntity> activityList;

}
