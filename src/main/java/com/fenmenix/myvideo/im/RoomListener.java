package com.fenmenix.myvideo.im;

/**
 * IM监听回调
 */
public interface RoomListener {
    /**
     * 进入房间成功
     */
    void onEnterSuccess();

    /**
     * 进入房间失败
     */
    void onEnterFail();

    /**
     * 离开房间
     */
    void onLeave();

    /***
     * 发送的消息
     */
    void onMessageSent(RoomMessage msg);

    /**
     * 接收到的消息
     */
    void onMessage(RoomMessage msg);

    /**
     * 带有代码的消息
     *
     * @param msg  消息体
     * @param code 代码
     */
    void onMessageWithCode(RoomMessage msg, int code);

    /**
     * 出错
     *
     * @param error 错误码
     */
    void onError(int error);
}
