/*
 * Flat user profile in which every value, counts, popularity figures, flags and dates included, is
 * a public String, and there is no behaviour. Numeric values such as diamondCount or fansCount
 * have to be parsed by the caller before any arithmetic, and a parse of a null or non-numeric
 * value fails there.
 */
package com.fenmenix.myvideo.entity;

public class MoticeUserEntity {

    public String signSum;
    public String department;
    public String phone;
    public String wechatUnionid;
    public String email;
    public String liveWeight;
    public String addr;
    public String type;
    public String dayPopularity;
    public String rankAble;
    public String name;
    public String dataFrom;
    public String attentionCount;
    /**
     * The field name begins with a capital letter.
     */
    public String Vipstat;
    public String monthPopularity;
    public String thirdFrom;
    public String age;
    public String createDate;
    public String createDateStr;
    public String fansCount;
    public String egPlatform;
    public String user;
    public String yearPopularity;
    public String allVideoCount;
    public String credentialsSalt;
    /**
     * A String, so amounts must be parsed before they are compared or added.
     */
    public String diamondCount;
    public String weekPopularity;
    public String homePic;
    public String loginFailureCount;
    public String thirdUserame;
    public String lockedDate;
    public String loginDate;
    public String loginIp;
    public String birthday;
    public String id;
    public String allowPublish;
    public String creatorId;
    public String vipWeight;
    public String signature;
    public String stat;
    public String isEnabled;
    public String isAnchor;
    public String twentyFourHourPopularity;
    public String pic;
    public String videoCount;
    public String allowEvaluation;
    public String modifyDate;
    public String isLocked;
    public String sex;
    public String hotRank;
    public String isAttention;
    public String modifyDateStr;
    public String username;


}
