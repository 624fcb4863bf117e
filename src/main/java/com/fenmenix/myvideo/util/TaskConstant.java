/*
 * Shared integer codes: the payment types (WeChat 1, Alipay 0), task types for publishing,
 * activities, profile completion, fan milestones, following, video interactions, sign-in and
 * joining activities, and a payment request code. WEIXIN and PUBLISVIDEO both equal 1, so codes
 * are distinct only within their own group.
 */
package com.fenmenix.myvideo.util;

public class TaskConstant {

    /**
     * 付款类型：微信支付
     */
    public static final int WEIXIN = 1;

    /**
     * 付款类型：支付宝支付
     */
    public static final int ALIPAY = 0;

    /**
     * 发布视频
     */
    public static final int PUBLISVIDEO = 1;


    /**
     * 活动
     */
    public static final int SPECIALACTIVITY = 1001;

    /**
     * 完善个人信息
     */
    public static final int PERFECTPERSONALINFO = 2001;


    /**
     * 50粉丝
     */
    public static final int FANS50 = 2021;

    /**
     * 100粉丝
     */
    public static final int FANS100 = 2022;

    /**
     * 200粉丝
     */
    public static final int FANS200 = 2023;


    /**
     * 关注黄v
     */
    public static final int ATTENTIONYELLOWVIP = 21;

    /**
     * 关注蓝v
     */
    public static final int ATTENTIONBLUEVIP = 22;

    /**
     * 关注绿v
     */
    public static final int ATTENTIONGREENVIP = 23;

    /**
     * 评论视频
     */
    public static final int COMMENTVIDEO = 31;

    /**
     * 点赞视频
     */
    public static final int PRAISEVIDEO = 32;

    /**
     * 转发视频
     */
    public static final int FOWARDVIDEO = 33;

    /**
     * 每日签到
     */
    public static final int SIGN = 51;

    /**
     * 参加活动
     */
    public static final int JOINACTIVITY = 41;

    public static final int REQUEST_CODE_PAYMENT = 1111;


}
