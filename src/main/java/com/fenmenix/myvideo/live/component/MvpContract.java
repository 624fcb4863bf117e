/*
 * Shared string vocabulary for the view–presenter event bus. LOG_TAG labels the logs
 * MvpEventSender writes. PresenterEvents names events addressed to presenters and ViewEvents names
 * events addressed to views. VIEW_TO_PRESENTER and PRESENTER_TO_VIEW are the two bus channel names
 * that MvpEventSender posts on, and each event travels as the type of an EventMessage. Receivers
 * match by string value, so the exact text and case of each value is the contract: renaming a
 * constant is harmless, but editing its text breaks any code that compares against the old
 * literal.
 */
package com.fenmenix.myvideo.live.component;

/**
 * MVP协议
 */
@SuppressWarnings("SpellCheckingInspection")
public interface MvpContract {

    /**
     * Tag that MvpEventSender passes to CommonUtils.logError when asked to send a null event.
     */
    String LOG_TAG = "Mvp";
    /**
     * Presenter层抛出的消息
     */
    interface PresenterEvents {

        /**
         * A bus channel rather than an event type: MvpEventSender.sendToPresenter posts each
         * non-null event as an EventMessage under this key.
         */
        String VIEW_TO_PRESENTER = "V_2_P";

        /**
         * BasePresenter maps these two to showLoading and hideLoading respectively.
         */
        String SUBSCRIBE = "subscribe";
        String UN_SUBSCRIBE = "unSubscribe";

        /**
         * BasePresenter maps these to onChatRoomConnected and onChatRoomDisconnected; the values
         * equal those hook method names.
         */
        String ON_CHAT_ROOM_CONNECTED = "onChatRoomConnected";
        String ON_CHAT_ROOM_DISCONNECTED = "onChatRoomDisconnected";

        /**
         * 游戏开始
         */
        String GAME_START = "Game_Start";

        /**
         * 游戏结束
         */
        String GAME_END = "Game_End";

        /**
         * 游戏房间已经创建
         */
        String CB_GAME_ROOM_CREATED = "CB_Game_Room_Created";


        /**
         * 取消游戏
         */
        String CB_GAME_CANCELLED = "CB_Game_Cancelled";

        /**
         * Values are case-sensitive strings, so "CB_Game_Playing" and an all-lowercase spelling
         * would be different keys.
         */
        String CB_GAME_PLAYING = "CB_Game_Playing";


        /**
         * Not equal to GAME_END ("Game_End") because the CB_ prefix is part of the value, so a
         * listener keyed by one does not receive the other.
         */
        String CB_GAME_END = "CB_Game_End";

        String CB_GAME_LOAD_FAIL = "CB_Game_Load_Fail";

        /**
         * Separate from UPDATE_MONEY ("update_money") below and from ViewEvents.UPDATE_LIVE_MONEY;
         * each is its own key.
         */
        String CB_UPDATE_MONEY = "CB_Update_Money";

        String REQUEST_VOTE = "request_vote";
        String RECOVER_VOTE = "recover_vote";
        String CLEAR_PREVIOUS_VOTE = "clear_previous_vote";


        /**
         * Vote events come in push and pull families, and a presenter-side name and its view-side
         * counterpart carry different values, for example PUSH_UPDATE_VOTE_NUM versus
         * ViewEvents.PUSH_UPDATE_VOTE_NUM_TO_VIEW.
         */
        String PUSH_CLOSE_VOTE_TO_PRESENTER = "push_close_vote_to_presenter";
        String PUSH_UPDATE_VOTE_NUM = "push_update_vote_num";
        String PUSH_STOP_VOTE_TO_PRESENTER = "push_stop_vote_to_presenter";

        //拉取
        String PULL_STOP_VOTE_TO_PRESENTER = "pull_stop_vote_to_presenter";      //拉取，停止投票
        String PULL_START_VOTE_TO_PRESENTER = "pull_start_vote_to_presenter"; //拉取，开始投票
        String PULL_END_VOTE_TO_PRESENTER = "pull_end_vote_to_presenter";     //拉取，结束投票
        String PULL_UPDATE_VOTE_NUM_TO_PRESENTER = "pull_update_vote_num_to_presenter";     //拉取，更新投票数
        String PULL_VOTE_TO_VIEW = "pull_vote_to_view";     //拉取，把投票消息显示到view

        String GET_GIFT_MSG = "get_gift_msg";       //获取礼物消息
        String SEND_GOLD_COIN_GIFT = "send_gold_coin_gift";       //发送金币礼物点击
        String SEND_GAME_GIFT = "send_game_gift";       //发送游戏礼物点击
        String SHOW_SEND_GIFT_MSG = "show_send_gift_msg";  //显示赠送的礼物信息

        /**
         * These three have the same values as ViewEvents.GLOBAL_NOTICE_GIFT, GUARDIANS_GIFT and
         * SEND_GUARDIANS_GIFT, so the type string alone cannot tell them apart; the channel
         * MvpEventSender posts them on does.
         */
        String GLOBAL_NOTICE_GIFT = "global_notice_gift";  //点击全局礼物通知
        String GUARDIANS_GIFT = "guardians_gift";  //点击守护礼物通知
        String SEND_GUARDIANS_GIFT = "send_guardians_gift";  //点击发送守护礼物

        /**
         * 请求房管列表
         */
        String REQUEST_CONTROLLER_LIST = "request_controller_list";
        /**
         * 刷新房管列表
         */
        String REFRESH_CONTROLLER_LIST = "refresh_controller_list";
        /**
         * 设置权限
         */
        String SET_CONTROLLER_FUNCTION = "set_controller_function";
        /**
         * 移除权限
         */
        String REMOVE_CONTROLLER_FUNCTION = "remove_controller_function";

        String NOFITYSERVER_PLAYMUSIC = "nofityserver_playmusic";
        String NOTIFYSERVER_STOPMUSIC = "notifyserver_stopmusic";

        @Deprecated
        String GET_DIAMOND_PAYMENT = "get_diamond_payment";
        String GET_DIAMOND_LIST = "get_diamond_list";
        String CB_REWARD_ANCHOR_JEWEL = "CB_RewardAnchor_Jewel";

        /**
         * Recoverable and unrecoverable push errors are distinct events, so a handler registered
         * for one is not called for the other.
         */
        String STREAMER_INIT_DONE = "Streamer_Init_Done";        //初始化完成
        String STREAM_SUCCESS = "Stream_Success";                //推流成功
        String STREAM_ERROR_RECOVERABLE = "Stream_Error_Recoverable";        //可恢复的推流错误
        String STREAM_ERROR_IN_RECOVERABLE = "Stream_Error_In_Recoverable";   //不可恢复的推流错误
        String USER_REQUEST_LOCATION = "User_Request_Location";              //用户触发定位事件
        String USER_CREATE_ROOM = "User_Create_Room";                        //用户创建房间

        String DO_AFTER_STREAM_AVAILABLE = "Do_After_Stream_Available";
        String ANCHOR_CONFIRM_EXIT = "Anchor_Confirm_Exit";
        /**
         * There is one exit event per cause, so the handler for each can treat a room closure, a
         * server kick, an IM error or a multiple login differently.
         */
        String EXIT_BY_ROOM_CLOSED = "Exit_By_Room_Closed";
        String EXIT_BY_FAKE_CLOSE = "Exit_By_Fake_Close";
        String EXIT_BY_SERVER_KICK = "Exit_By_Server_Kick";
        String EXIT_BY_IM_ERROR = "Exit_By_Im_Error";
        String EXIT_BY_MULTI_LOGIN_ERROR = "Exit_By_Multi_Login_Error";
        String EXIT_PUSH_AND_NAVIGATE = "Exit_Push_And_Navigate";

        /**
         * Separate pause and resume events for the timer, rather than one event with a flag.
         */
        String PAUSE_TIMER = "Pause_Timer";
        String RESUME_TIMER = "Resume_Timer";

        String CREATE_ROOM_COMPLETE = "create_room_complete";

        //---------红包-------------//
        //触发点击红包--->将IM传递的消息放入view层(没待领取红包)
        String ON_RED_PACKET_BTN_CLICK = "on_red_packet_btn_click";
        /**
         * Put-in and put-out form a pair for red-packet messages; as with every event, the payload
         * travels as the EventMessage content.
         */
        String PUT_IN_REDPACKET_MSG = "put_in_redpacket_msg";
        String PUT_OUT_REDPACKET_MSG = "put_out_redpacket_msg";
        //打开红包Dialog展示页面
        String OPEN_REDPACKET_MSG = "open_redpacket_msg";
        //分享红包获得一个抽奖红包
        String SHARE_REDPACKET_SUC_MSG = "share_redpacket_suc_msg";
        //全场景红包区别与半屏红包
        String OPEN_FULL_SCREEN_DIALOG = "open_full_screen_dialog";
        /**
         * Closes what OPEN_FULL_SCREEN_DIALOG opens; the two are separate keys.
         */
        String CLOSE_FULL_SCREEN_DIALOG = "close_full_screen_dialog";
        //打开投票UI
        String OPEN_VOTE_DIALOG = "open_vote_dialog";

        String GET_LOCAL_IP_ADDRESS = "get_local_ip_address";
        String GET_CREATE_PAYMENT = "get_create_payment";

        /**
         * A separate key from GET_CREATE_PAYMENT, so both can be registered side by side.
         */
        String GET_CREATE_PAYMENT_NEW = "get_create_payment_new";

        String UPDATE_MONEY = "update_money";

        /**
         * Three upload-push events for start, stop and watch, each with its own value.
         */
        String LIVE_ROOM_UPLOAD_PUSH_START = "live_room_upload_push_start";
        String LIVE_ROOM_UPLOAD_PUSH_STOP = "live_room_upload_push_stop";
        String LIVE_ROOM_UPLOAD_PUSH_WATCH = "live_room_upload_push_watch";


        //JS和原生交互
        String INVOKING_APPEXCHANGE = "invoking_appexchange";
        String INVOKING_APPEXCHANGE_FORAUDIENCE = "invoking_appexchange_foraudience";//游戏币
        String SAVERECHARGEINFOR_AUDIENCE = "saverechargeinfor_audience";
        String SAVERECHARGEINFOR_ANCHOR = "saverechargeinfor_anchor";
        /**
         * The value mixes camel case with an underscore; it is compared exactly as written.
         */
        String UPDATE_USER_INFO_USERLEVEL = "updateUserInfo_userlevel";
    }

    /**
     * View层抛出的消息
     */
    interface ViewEvents {

        /**
         * Values equal their PresenterEvents namesakes; the posting channel is what separates
         * them.
         */
        String GLOBAL_NOTICE_GIFT = "global_notice_gift";    //点击全局礼物通知-显示
        String GUARDIANS_GIFT = "guardians_gift";     //点击守护礼物通知--显示
        String SEND_GUARDIANS_GIFT = "send_guardians_gift";     //点击守护礼物通知--发礼物


        /**游戏加载和预览提示*/
        String GAMEING_NO_SWITCH = "Gameing_No_Switch"; //已有游戏进行中,不能切换游戏(预览)

        String GAME_NOT_SUPPORT = "Game_Not_Support";          //游戏不支持

        String LOAD_GAME = "Load_Game";            //加载并开始游戏

        String CLOSE_GAME_UI = "Close_Game_UI";                //关闭游戏界面

        /**
         * 显隐游戏界面
         */
        String TEMP_HIDE_GAME_UI = "Temp_Hide_Game_UI";
        /**
         * Pairs with TEMP_HIDE_GAME_UI; CLOSE_GAME_UI is a separate event from hiding.
         */
        String TEMP_SHOW_GAME_UI = "Temp_Show_Game_UI";
        //新创建房间
        String SHOW_CREATE_ROOM = "Show_Create_Room";
        //做完用户信息1,点击下一步
        String HIDE_CREATE_ROOM = "Hide_Create_Room";
        //发起新建房间失败,提示错误信息
        String SHOW_CREATE_ROOM_FAIL = "Show_Create_Room_Fail";
        //新房间创建成功后,分享直播
        String SHARE_AFTER_CREATE = "Share_After_Create";
        String NOTIFY_LOCATION = "Notify_Location";                       //上报地理位置

        String HIDE_LABEL_LIST = "Hide_Label_List";                        //隐藏标签列表

        String SELETE_PIC = "Selete_Pic";                       //选择图片
        String UPDATE_PIC = "Update_Pic";                       //更新图片
        String TRIGGER_SHARE = "Trigger_Share";                   //触发开始分享

        /**
         * A single name covers both states, so the choice has to travel in the argument.
         */
        String SHOW_OR_HIDE_LOADING = "Show_Or_Hide_Loading";     //显示或隐藏loading

        /**
         * Request and result come as separate events: CHANGE_BEAUTY_STATE with
         * UPDATE_BEAUTY_RESULT, CHANGE_MUTE_STATE with UPDATE_MUTE_RESULT, and TOGGLE_FLASH with
         * UPDATE_FLASH_RESULT.
         */
        String CHANGE_BEAUTY_STATE = "Change_Beauty_State";       //切换美颜状态
        String UPDATE_BEAUTY_RESULT = "Update_Beauty_Result";     //更新美颜操作结果
        String CHANGE_MUTE_STATE = "Change_Mute_State";           //切换静音状态
        String UPDATE_MUTE_RESULT = "Update_Mute_Result";         //更新静音状态结果
        String SWITCH_CAMERA = "Switch_Camera";                   //切换前后置
        String TOGGLE_FLASH = "Toggle_Flash";                     //切换闪光灯
        String UPDATE_FLASH_RESULT = "Update_Flash_Result";       //闪光灯状态切换结果
        String SET_MIC_VOLUME = "Set_Mic_Volume";                  //调整麦克风音量
        String START_COUNT_DOWN_ANIM = "Start_Count_Down_Anim";    //开始倒计时动画
        String START_STREAM = "Start_Stream";                      //开始推流

        /**
         * A bus channel rather than an event type: MvpEventSender.sendToView posts each non-null
         * event as an EventMessage under this key.
         */
        String PRESENTER_TO_VIEW = "P_2_V";


        //游戏改变房间money而发送的消息
        String UPDATE_LIVE_MONEY = "Update_Live_Money";
        //游戏改变房间berry而发送的消息
        String UPDATE_LIVE_BERRY = "Update_Live_Berry";


        String CLOSE_CURRENT = "Close_Current";                 //关闭当前页面

        String LIVE_ROOM_FULL_SCREEN = "live_room_full_screen";
        String LIVE_ROOM_MYSELF_MEIYAN = "live_room_myself_meiyan";
        String LIVE_ROOM_MIRROR = "live_room_mirror";
        String LIVE_ROOM_HIDE_SCREEN = "live_room_hide_screen";


        String UPDATE_GAME_LIST = "Update_Game_List";
        String UPDATE_GAME_MONEY = "Update_Game_Money";
        String SHOW_OR_HIDE_GAME_LIST = "Show_Or_Hide_Game_List";
        String HIDE_GAME_LIST = "Hide_Game_List";
        String GAME_MSG_NOT_AVA = "Game_Msg_NotAva";


        //UI手势触发
        String ON_SEND_GAME_GIFT = "on_send_game_gift";    //触发游戏礼物发送
        /**
         * Failure counterpart of ON_SEND_GAME_GIFT; SEND_GOLD_COIN_GIFT_FAIL below is the
         * gold-coin equivalent.
         */
        String SEND_GAME_GIFT_FAIL = "send_game_gift_fail";    //发送游戏礼物失败

        /**
         * H5
         */
        String PUTIN_SHOW_GIFT_ADMIN_TASK = "putin_show_gift_admin_task"; //显示礼物管理员任务 用于toast等固定任务
        String PUTOUT_SHOW_GIFT_ADMIN_TASK = "putout_show_gift_admin_task";//移除礼物管理员任务 用于toast等固定任务
        String GONE_GIFT_LIST_WINDOW = "gone_gift_list_window";//隐藏礼物列表
        String VISIBLE_GIFT_LIST_WINDOW = "visible_gift_list_window";//显示礼物列表
        String HIDEORSHOWATTENTIONBTN = "hideorshowattentionbtn";//H5控制显示关注按钮
        String UPDATE_PRIVATECHATLIST = "update_privatechatlist"; //刷新私聊列表
        String UPDATE_DIAMOND_PRIVILEGE = "updateDiamondPrivilege";//更新身份特权通知

        String PUSH_OPEN_VOTE_DIALOG = "push_open_vote_dialog";

        String PUSH_HIDE_VOTE_DIALOG = "push_hide_vote_dialog";
        String PUSH_STOP_VOTE_VIEW = "push_stop_vote_view";
        String PUSH_CLOSE_VOTE_VIEW = "push_close_vote_view";
        String PUSH_UPDATE_VOTE_NUM_TO_VIEW = "push_update_vote_num_to_view";
        String PUSH_VOTE_FAILED_TO_VIEW = "push_vote_failed_to_view";

        /**
         * Pull-family vote events for the view; PULL_CLEAR_VOTE_TO_VIEW differs in value from
         * PresenterEvents.CLEAR_PREVIOUS_VOTE.
         */
        String PULL_START_VOTE_TO_VIEW = "pull_start_vote_to_view";
        String PULL_STOP_VOTE_TO_VIEW = "pull_stop_vote_to_view";
        String PULL_ALREADY_VOTED_TO_VIEW = "pull_already_voted_to_view";
        String PULL_CLEAR_VOTE_TO_VIEW = "pull_clear_vote_to_view";
        String PULL_UPDATE_VOTE_TO_VIEW = "pull_update_vote_to_view";
        String PULL_CLOSE_VOTE_TO_VIEW = "pull_close_vote_to_view";
        String PULL_VOTE_FAILED_TO_VIEW = "pull_vote_failed_to_view";

        String PULL_VOTE_SHOWORHIDE_BYGIFTLIST = "pull_vote_showorhide_bygiftlist";

        /**
         * Separate start and pause events rather than a toggle.
         */
        String RELIVE_START_PLAY = "relive_start_play";
        String RELIVE_PAUSE_PLAY = "relive_pause_play";


        /**
         * 获取房管列表
         */
        String GET_CONTROLLER_LIST_RESULT="get_controller_list_result";
        /**
         * STOP_STREAM and START_STREAM form the view-side pair, and neither shares a value with
         * the PresenterEvents stream events.
         */
        String STOP_STREAM = "Stop_Stream";
        //流错误信息确认后的操作
        String SHOW_ERROR_CONFIRM = "Show_Error_Confirm";
        String GOTO_ERROR_PAGE = "Goto_Error_Page";
        String GOTO_STREAM_END = "Goto_Stream_End";


        /**
         * Background music controls and their completion and error reports each have their own
         * key; SET_BGM_VOLUME is separate from SET_MIC_VOLUME.
         */
        String START_BGM="Start_Bgm";
        String STOP_BGM="Stop_Bgm";
        String RESUME_BGM="Resume_Bgm";
        String PAUSE_BGM="Pause_Bgm";
        String BGM_COMPLETE="Bgm_Complete";
        String BGM_ERROR="Bgm_Error";
        String SET_BGM_VOLUME="Set_Bgm_Volume";


        //触发去发送红包
        String GOTO_SEND_RED_PACKET="Goto_Send_Red_Packet";
        //有新的红包推送
        String PUSH_RED_PACKET_TO_VIEW="push_red_packet_to_view";
        //移除红包候场
        String REMOVE_RED_PACKET_TO_VIEW="remove_red_packet_to_view";
        //获取单个红包结果
        String OPENED_RED_PACKET_RESULT="opened_red_packet_result";
        //获取红包失败
        String OPEND_RED_PACKET_FAIL="opend_red_packet_fail";
        //获取最终领取的红包列表
        String OPENED_COMPLETE_RED_PACKET_RESULT="opened_Complete_red_packet_result";
        //获取最终领取的红包列表失败
        String OPENED_COMPLETE_RED_PACKET_FAIL="opened_Complete_red_packet_fail";
        //获取金币礼物列表
        String GET_GOLD_COIN_GIFT_LIST = "get_gold_coin_gift_list";
        //获取游戏礼物列表
        String GET_GAME_GIFT_LIST = "get_game_gift_list";
        //余额不足的提示
        String MONEY_NOT_ENOUGH = "money_not _enough";
        //iLive后代刷新草莓数字
        String UPDATE_STRAWBERRY_NUM= "update_strawberry_num";
        //更新观众首次
        String UPDATE_GIFT_FREE_NUM= "update_gift_free_num";

        //发送金币礼物成功
        String ON_SEND_GOLD_COIN_GIFT = "on_send_gold_coin_gift";

        /**
         * The value differs from PresenterEvents.SEND_GOLD_COIN_GIFT, so the request and its
         * failure are separate keys.
         */
        String SEND_GOLD_COIN_GIFT_FAIL="send_gold_coin_gift_fail";


        /**
         * 获取room控制器信息 失败
         */
        String GET_CONTROLLER_LIST_FAIL="get_controller_list_fail";
        /**
         * 更新房间列表
         */
        String UPDATE_CONTROLLER_STATUS="update_controller_status";
        /**
         * 设置controller成功
         */
        String SET_CONTROLLER_SUCCESS="set_controller_success";
        /**
         * 设置controller 失败
         */
        String SET_CONTROLLER_FAIL="set_controller_fail";
        /**
         * 移除controller成功
         */
        String REMOVE_CONTROLLER_SUCCESS="remove_controller_success";
        /**
         * 移除 controller失败
         */
        String REMOVE_CONTROLLER_FAIL="remove_controller_fail";

        /**
         * The value is camel case, unlike its neighbours; it is compared exactly as written.
         */
        String CHANG_STATE_FOR_START_GAME="changStateForStartGame";
        String DIAMOND_PAYMENT_SUCCESS = "diamond_payment_success";
        String DIAMOND_PAYMENT_FAIL = "diamond_payment_fail";
        /**
         * The value has a capital L, so lookups should use this constant rather than a retyped
         * lowercase literal.
         */
        String DIAMOND_LIST_SUCCESS = "diamond_List_success";
        String DIAMOND_LIST_FAIL = "diamond_list_fail";

        /**
         * Differs in value from PresenterEvents.GET_LOCAL_IP_ADDRESS, so the two are separate
         * keys.
         */
        String LOCAL_IP_ADDRESS = "Local_IP_Address";
        String CREATE_PAYMENT_SUCCESS = "create_payment_success";
        String CREATE_PAYMENT_FAIL = "create_payment_fail";

        //显示余额不足的错误信息，并且提供充值入口
        String SHOW_PAYMENT_DIALOG = "show_payment_dialog";

        String UPDATE_MONEY_FAIL = "update_money_fail";

        String PAYMENT_FAIL = "Payment_fail";

        /**
         * Two events, mute and open sound, instead of one toggle.
         */
        String PULL_MUTE_SOUND="pull_mute_sound";
        String PULL_OPEN_SOUND="pull_open_sound";

        String UPDATE_GAMECOIN_RECHARGE="update_gamecoin_recharge";

        //刷新游戏币--保存充值信息
        String NOTIFYH5_SAVERECHARGEINFO="notifyh5_saverechargeinfo";
        //刷新游戏币--兑换结果
        String NOTIFYH5_EXCHANGERESULT="notifyh5_exchangeresult";
        /**
         * Showing and closing the order-query dialog are separate events.
         */
        String DIALOG_QUERYORDER_SHOW="dialog_queryorder_show";
        String DIALOG_QUERYORDER_CLOSE="dialog_queryorder_close";
    }
}
