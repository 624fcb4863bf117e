/*
 * Holds string keys that name pages, tabs and entries of the app, grouped by a prefix for each
 * area: home, star, found, me and myself. The class has only static final String constants, with
 * no state or methods, and implementing ViewMarker lets it be used where that type is expected.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.mvp.ViewMarker;

/**
 * 外部参数标识
 */
public class ExternalPageKeys implements ViewMarker {

    /**
     * Each value is the constant name in lower case, e.g. HOME_PUBLISHPHOTO is
     * "home_publishphoto"; because these are compile-time constants, callers hold a copy of the
     * value until they are recompiled.
     */
    public static final String HOME_RECOMMEND = "home_recommend";    // 推荐
    public static final String HOME_ATTENTION = "home_attention";    // 关注
    public static final String HOME_HOT = "home_hot";    // 最热
    public static final String HOME_NEWEST = "home_newest";    // 最新
    public static final String HOME_PUBLISHPHOTO = "home_publishphoto";    // 晒宝
    public static final String HOME_STARTLIVE = "home_startlive";    // 开始直播
    public static final String HOME_BANNER = "home_banner";    // 轮播图
    public static final String HOME_LIVE = "home_live";    // 直播选项卡

    /**
     * Star-area keys, all prefixed star_.
     */
    public static final String STAR_ATTENTION = "star_attention";    // 明星关注
    public static final String STAR_CITY = "star_city";    // 附近的明星
    public static final String STAR_SING = "star_sing";    // 明星才艺 唱歌页
    public static final String STAR_DANCE = "star_dance";    // 明星才艺 跳舞页
    public static final String STAR_FACE = "star_face";    // 明星颜照
    public static final String STAR_PAGE = "star_page";    // 明星页面

    /**
     * FOUND_NEWEST and FOUND_RECOMMEND differ from the home keys of the same name only by prefix,
     * which keeps every value distinct.
     */
    public static final String FOUND_ANCHOR = "found_anchor";    // 主播
    public static final String FOUND_NEARBY = "found_nearby";    // 附近直播
    public static final String FOUND_NEWEST = "found_newest";    // 最新
    public static final String FOUND_PAGE = "found_page";    // 发现界面
    public static final String FOUND_RECOMMEND = "found_recommend";    // 推荐直播
    public static final String FOUND_RICH = "found_rich";    // 土豪榜单


    // me_begin
    public static final String ME_PAGE = "me_page";//个人
    /**
     * Every me-area value starts with me_, like ME_PAGE itself.
     */
    public static final String ME_STRAWBERRY = "me_strawberry";//草莓
    public static final String ME_MY_DIAMOND = "me_my_diamond";//我的钻石
    public static final String ME_MY_GOLD = "me_my_gold";//我的金币
    public static final String ME_MY_STORE = "me_my_store";//我的仓库

    public static final String ME_MY_GRADE = "me_my_grade";//我的等级
    public static final String ME_MY_PACE = "me_my_pace";//我的步数

    public static final String ME_MODIFIED_DATA = "me_modified_data";//修改资料
    public static final String ME_NAME_AUTHENTICATION = "me_name_authentication";//实名认证
    public static final String ME_SET = "me_set";//设置

    public static final String ME_ATTENTION = "me_attention";//关注
    public static final String ME_FANS = "me_fans";//粉丝
    public static final String ME_FANS_CONTRIBUTION = "me_fans_contribution";//粉丝贡献

    public static final String ME_MY_BEANS = "me_my_beans";//我的豆子

    //me_end


    // myself_begin
    public static final String MYSELF_WATCH_LIST = "myself_watch_list";    // 个人看播记录

    /**
     * The space, collect and draft keys share the myself_peraonal_space prefix, so a prefix match
     * on it covers all three.
     */
    public static final String MYSELF_PERAONAL_SPACE = "myself_peraonal_space";    // 个人动态
    public static final String MYSELF_PERAONAL_SPACE_COLLECT = "myself_peraonal_space_collect";    // 个人收藏
    public static final String MYSELF_PERAONAL_SPACE_DRAFT = "myself_peraonal_space_draft";    // 个人草稿
    // myself_end


}
