/*
 * Carries the banner list of a recommendation response as ResultNewEntity items. It also defines a
 * second, all-string banner shape, ResultEntity, which no field of this class uses.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class RecommendBannerEntity{

    public List<ResultNewEntity> bannerList;

    /**
     * Every field is a String, including bannerType and showAble, which ResultNewEntity holds as
     * int.
     */
    public class ResultEntity {

        public String orderNum;

        public String showAble;

        public String tag;

        public String imgSrc;

        public String bannerType;

        public String targetUrl;

        public String createDateStr;

        public String modifyDateStr;

        public String creatorId;

        public String id;

        public String title;

        public Object user;

        public String targetId;

        public String targetType;

        public String createDate;

        public String modifyDate;

        public Object dataFrom;
    }

    /**
     * Element type of bannerList; bannerType and showAble are ints and targetId is a long, so they
     * default to 0 when not set.
     */
    public class ResultNewEntity {

        public int bannerType;

        public String tag;

        public int showAble;

        public String imgSrc;

        public String title;

        public String targetUrl;

        public String targetType;

        public long targetId;
    }
}
