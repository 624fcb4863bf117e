/*
 * Gathers shared string keys and one int as interface constants. Fields in an interface are
 * implicitly public static final, so any class can read them as Constant.NAME or inherit them by
 * implementing the interface. Each string value is the lowercase form of its field name, and all
 * values are distinct. Because they are compared by value, a sender and a receiver only match when
 * both use the same constant; renaming a value breaks that pairing silently rather than at compile
 * time.
 */
package com.fenmenix.myvideo.util;

/**
 * 该接口为程序的常量值<br>
 * 申明为接口时，可以实现类引用常量值名称进行引用，常量值的访问格式 : Constant.constantName
 */
public interface Constant {

    /**
     * LIVE界面的礼物特效
     */
    String LIVE_PUSH_BIG_ANIM_DATA = "live_push_big_anim_data";
    /**
     * Companion keys to the big-animation key above, differing only by their suffix.
     */
    String LIVE_PUSH_SMALL_ANIM_DATA = "live_push_small_anim_data";
    String LIVE_PUSH_BIG_ANIM_COMPLETE = "live_push_big_anim_complete";
    /**
     * 刷新LivePush数据
     */
    String REF_LIVE_PUSH_DATA = "ref_live_push_data";
    /**
     * 刷新关注页面
     */
    String REF_ATTENTION_DATA = "ref_attention_data";

    /**
     * 是否已经直播结束
     */
    String IS_LIVE_END = "is_live_end";

    /**
     * 推出页面时首页是否更新
     */
    String MAINPAGE_MUST_UPDATE = "mainpage_must_update";
    /**
     * 推荐页列表是否向下滚动一段距离并吸附
     */
    String RECOMMEND_TO_SCROLL = "recommend_to_scroll";

    /**
     * 主界面是否向上滚动一段距离并吸附
     */
    String MAINPAGE_TO_SCROLL = "mainpage_to_scroll";

    /**
     * 是否返回主界面
     */
    String IS_BACK_TO_MAIN = "is_back_to_main";

    /**
     * Welcome页面是否要结束
     */
    String NEED_FINISH_WELCOME = "need_finish_welcome";

    /**
     * 推荐页列表是否能向下移动一段距离
     */
    String SCROLL_ISCOULD_SHRINK = "scroll_iscould_shrink";

    /**
     * 充值结束通知个人页刷新
     */
    String PAYMENT_OVER = "payment_over";

    String REF_MY_PERSONAL_DATA = "ref_my_personal_data";

    /**
     * WebSocket连接
     */
    String WS_CONNECTION = "ws_connection";

    String REF_CENTER_VIDEOINFO = "ref_center_videoinfo";

    String CREATE_CENTER_VIDEOINFO = "create_center_videoinfo";

    String GOTO_MAIN_PAGE = "goto_main_page";

    String MAIN_OPENCENTERVIDEO = "main_opencentervideo";

    String SET_FLOATING_VIEW_SHOW = "set_floating_view_show";
    /**
     * Three related keys sharing one prefix and differing by suffix, so each must be used exactly
     * as spelled.
     */
    String IS_HAS_NEW_MSG_PUSH = "is_has_new_msg_push";
    String IS_HAS_NEW_MSG_PUSH_MAIN = "is_has_new_msg_push_main";
    String IS_HAS_NEW_MSG_PUSH_LIST_MEG = "is_has_new_msg_push_list_meg";

    String RANK_DATA_ADD = "rank_data_add";

    String PAY_SUCCESS = "pay_success";

    /**
     * 动画持续时间
     */
    int ANIM_DURATION = 400;
}
