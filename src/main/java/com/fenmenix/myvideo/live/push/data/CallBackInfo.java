/*
 * Immutable-style holder for one push-stream event: a status code plus two numeric message values,
 * set only in the constructor and read back through getters.
 */
package com.fenmenix.myvideo.live.push.data;

/**
 * Desc: 推流端信息事件回调
 */

public final class CallBackInfo {

    private int code;
    private int msg1;
    private int msg2;

    public CallBackInfo(int _code, int _msg1, int _msg2) {
        code = _code;
        msg1 = _msg1;
        msg2 = _msg2;

    }


    /**
     * 状态码，事件值
     */

    public int getCode() {
        return code;
    }

    /**
     * 专属消息1 (数值)
     */
    public int getMsg1() {
        return msg1;
    }


    /**
     * 专属消息2 (数值)
     */
    public int getMsg2() {
        return msg2;
    }

}
