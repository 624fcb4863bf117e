/*
 * Holds the gift list for a live room as parsed from a server response, with plain public fields
 * and no logic of its own. The outer class carries a List of Result in two places: the result
 * field inherited from BaseResult, and its own giftList field. Each Result describes one gift: its
 * price, icon, effect file and type, and counters for free or limited sends. The ADMIN_TYPE_
 * constants name animation type codes, and the GIFT_ constants inside Result name gift kind codes,
 * all compared as strings.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * The BaseResult type argument fixes the inherited result field to a List of Result, the same
 * element type that giftList holds.
 */
public class LiveGiftEntity extends BaseResult<List<LiveGiftEntity.Result>> {

    /**
     * 1,小心心 或 金币
     */
    public static final String ADMIN_TYPE_SNOW = "1";
    /**
     * 2，小心心
     */
    public static final String ADMIN_TYPE_HEART = "2";
    /**
     * 3,MOV
     */
    public static final String ADMIN_TYPE_MOV = "3";
    /**
     * 4,爆炸礼物
     */
    public static final String ADMIN_TYPE_EXPLODE = "4";
    /**
     * 5,雪花动态图
     */
    public static final String ADMIN_TYPE_SNOW_2 = "5";
    /**
     * 6，抛物线礼物
     */
    public static final String ADMIN_TYPE_PARABOLIC = "6";
    /**
     * 7，豪车
     */
    public static final String ADMIN_TYPE_CAR = "7";
    /**
     * 8，星群岛
     */
    public static final String ADMIN_TYPE_ISLAND = "8";
    /**
     * 9，游轮
     */
    public static final String ADMIN_TYPE_SHIP = "9";
    /**
     * 10，飞机
     */
    public static final String ADMIN_TYPE_PLANE = "10";
    /**
     * 11，飞吻
     */
    public static final String ADMIN_TYPE_FLY_KISS = "11";
    /**
     * 12，城堡
     */
    public static final String ADMIN_TYPE_CASTLE = "12";
    /**
     * 13，Lottie 动画
     */
    public static final String ADMIN_TYPE_LOTTIE = "13";
    /**
     * 礼物类型，不是动画
     */
    public static final String ADMIN_TYPE_NULL = "0";

    /**
     * Separate from the inherited result list; nothing here copies one into the other, so each is
     * filled only by whatever sets it.
     */
    public List<Result> giftList;

    /**
     * Static nested class, so a Result can be created without an enclosing LiveGiftEntity.
     */
    public static class Result {
        /**
         * 1,表示是免费礼物,0,普通礼物
         */
        public String isFree = "0";
        public String createDate;
        public String creatorId;
        public String dataFrom;
        public String giftIconUrl;
        public String id;
        public String markerState;
        public String modifyDate;
        public String name;
        /**
         * Kept as a String, so callers must parse it before doing any arithmetic or comparing
         * amounts.
         */
        public String price;
        public String state;
        public String user;
        /**
         * 特效文件地址
         */
        public String effectFileUrl;
        /**
         * 特效类型
         */
        public String effectType;

        public String point;
        public String isLevel;
        public String weight;

        //1:支持,0:不支持
        public String screenshotSupport;
        //当screenshot_support为1,两点直接“|”分割,无斜杠,如:1|2
        public String screenshotNumber;
        //1:支持,0:不支持
        public String loopSupport;

        /**
         * 	0,表示普通礼物（金币兑换）
         1,免费礼物
         2,草莓兑换礼物
         3,直播兑换礼物
         */
        public static final String GIFT_GOLD = "0";
        /**
         * Same value as the free-gift setting of isFree, so a string comparison against "1"
         * matches both.
         */
        public static final String GIFT_FREE = "1";
        public static final String GIFT_STRAWBERRY = "2";
        public static final String GIFT_DIAMOND = "3";

        /**
         * 1,代表礼物分类可专为守护
         */
        public static final int GIFT_GUARD = 1;

        /**
         * 0，非守护专属礼物，1，守护专属礼物
         */
        public int isGuard;

        /**
         * 1:表示商品只能用钻石购买, 0:表示普通的钻石和金币都可以购买
         */
        public String isExclusive;

        /**
         * 当免费次数>0, 1:钻石买礼物付花费，空标示金币买礼物付花费，0：全部礼物
         * @see #SHOW_MODE_HIDE_WHEN_NO_MONEY
         */
        public int showMode;

        /**
         * 不显示免费礼物
         */
        public static final int SHOW_MODE_HIDE_WHEN_NO_MONEY = 1;

        /**
         * 免费礼物剩余次数（服务器处理后的结果）
         */
        public int freeCount;

        /**
         * 剩余可送次数（本地，草莓礼物为用户草莓数）
         */
        public int remainFreeCount;
    }
}
