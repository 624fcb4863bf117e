/*
 * Carries user records for a contribution ranking in two lists, rankList and result, both typed
 * with the nested Result class, on top of the fields inherited from BaseEntity. Result holds one
 * user's profile, counters, popularity figures and medals. Nearly all of its values are strings,
 * so numbers must be parsed before any arithmetic.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.util.List;

public class ContributionEntity extends BaseEntity implements ViewMarker {


    public List<Result> rankList;
    public List<Result> result;

    /**
     * An inner, non-static class, so each instance belongs to an enclosing ContributionEntity and
     * cannot be created from a static context without one.
     */
    public class Result {
        public String activationCode;
        public String addr;
        public String age;//年龄
        public String allVideoCount;
        public String allowEvaluation;
        public String allowPublish;
        public String attentionCount;
        public String birthday;
        public String createDate;
        public String creatorId;
        public String dataFrom;
        public String dayPopularity;
        public String department;//用户所在公会
        public String deviceUuid;
        public String diamondCount;
        public String email;
        public String existIdentify;
        public String fansCount;
        public String homePic;
        public String hotRank;
        public String id;//用户ID
        public String identifyStatus;
        public String isAnchor;
        public String isAttention;
        public String isEnabled;
        public String isLocked;
        /**
         * An int, unlike most fields here, so it reads 0 when never set rather than null.
         */
        public int levelId;
        public String liveWeight;
        public String lockedDate;
        public String loginDate;
        public String loginFailureCount;
        public String loginIp;
        public List<Medal> medal;
        public String modifyDate;
        public String monthPopularity;
        public String name;//用户名
        /**
         * Also an int, so it reads 0 when never set, while nobilityName stays null.
         */
        public int nobilityId;
        public String nobilityName;
        public String phone;
        public String pic;//头像图片
        public String rankAble;
        public String regPlatform;
        public String salt;
        public String score;
        public String sex;//性别1男2女0未知
        public String signSum;
        public String signature;//个性签名
        public String stat;
        public String thirdFrom;
        public String thirdUserame;
        public String twentyFourHourPopularity;
        public String type;
        public String user;
        public String username;
        public String videoCount;
        public String vipStat;
        public String vipWeight;
        public String wechatUnionid;
        public String weekPopularity;
        public String yearPopularity;
    }
}
