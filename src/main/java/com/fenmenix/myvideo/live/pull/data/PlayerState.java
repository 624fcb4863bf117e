package com.fenmenix.myvideo.live.pull.data;

/**
 * Lifecycle of the pull player, with initialization failure kept apart from playback errors.
 */
public enum PlayerState {
    NOT_INIT,//未初始化
    INITIALIZED,//初始化完成
    INITIALIZE_FAILED,//初始化失败
    PLAYING,//正在播放
    PAUSED,//播放暂停
    COMPLETED,//播放完毕
    ERROR_HAPPENED,//错误发生
}
