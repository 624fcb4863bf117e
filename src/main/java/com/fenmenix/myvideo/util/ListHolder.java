/*
 * Enum singleton that holds process-wide mutable settings as public fields of INSTANCE. These
 * include several server address strings, a login token, UI visibility flags and a database
 * version. The strings start empty and the flags start false until other code assigns them.
 */
package com.fenmenix.myvideo.util;

public enum  ListHolder {
    INSTANCE;
    public String VOICE_URL = "";//语音地址

    public String IMAGE_URL = ""; // 图片服务器地址


    public String UPLOAD_VIDEO_UIL = ""; //上传视频的地址


    public String CDN_URL = "";//CDN地址
    public String INTERFACE_URL = "";//接口地址

    public String RTMP_PLAY_URL = "";//RTMP参数播放地址
    public String RTMP_PUSH_URL = "";//RTMP推送地址
    public String CHAT_URL = "";//CHAT地址

    public String LOGIN_TOKEN="";

    public boolean mIsBottomMenuVisable=false;

    public boolean mIsTopLayoutVisable=false;

    public int dbVersion = 2;


    public String DEVICECFG_URL = "";

    public boolean isCenterDialogShow = false;

    public boolean isVideoDel = false;
    public boolean isJumpVideoDetail = false;

    public String topActivity = "";
}
