/*
 * Turns a push-stream event code and its two numbers into a readable message. Three static tables,
 * filled once when the class loads, map info, warning and error codes to text. getInfo searches
 * them in that order and stops at the first hit, falling back to a generic line that shows every
 * raw value.
 */
package com.fenmenix.myvideo.live.push.data;

import java.util.HashMap;

public final class StreamCodeParser {


    private static HashMap<Integer, String> sInfoMaping;

    static {
        sInfoMaping = new HashMap<>();
        sInfoMaping.put(3001, "网络状态不佳,数据发送可能有延迟,当前帧的时长 %d ms");
        sInfoMaping.put(3002, "码率上调了,目标值 %d bps");
        sInfoMaping.put(3003, "码率下调了,目标值 %d bps");
    }


    private static HashMap<Integer, String> sWarningMaping;

    static {
        sWarningMaping = new HashMap<>();
        sWarningMaping.put(-1009, "url域名解析失败");
        sWarningMaping.put(-1006, "网络连接失败,无法建立连接");
        sWarningMaping.put(-1010, "向服务端推流失败");
        sWarningMaping.put(-1007, "网络连接断开");
        sWarningMaping.put(-2004, "音视频采集pts差值超过 %d ms");
    }

    private static HashMap<Integer, String> sErrorMaping;

    static {
        sErrorMaping = new HashMap<>();
        sErrorMaping.put(-1004, "编码器初始化失败");
        sErrorMaping.put(-1003, "视频编码失败");
        sErrorMaping.put(-1008, "音频初始化失败");
        sErrorMaping.put(-1011, "音频编码失败");
        sErrorMaping.put(-2001, "摄像头未知错误");
        sErrorMaping.put(-2002, "打开摄像头失败");
        sErrorMaping.put(-2006, "系统Camera服务进程退出");
        sErrorMaping.put(-2003, "录音开启失败");
        sErrorMaping.put(-2005, "录音开启未知错误");
    }

    /**
     * Info and warning templates get msg1 substituted for their %d, and error text is returned as
     * stored. For example, code 3002 with msg1 800000 yields the 3002 template with 800000 filled
     * in. Warning entries without %d ignore the extra argument.
     */
    public static String getInfo(int code, int msg1, int msg2) {

        String value = sInfoMaping.get(code);
        if (null != value) {
            value = String.format(value, msg1);
        }

        if (null == value) {
            value = sWarningMaping.get(code);
            if (null != value) {
                value = String.format(value, msg1);
            }
        }

        if (null == value) {
            value = sErrorMaping.get(code);
        }

        // Reached only when the code is in none of the three tables; this is the only place msg2
        // is used, so unknown code 42 prints code, msg1 and msg2.
        if (null == value) {
            value = "未定义信息, code=" + code + " msg1=" + msg1 + " msg2=" + msg2;
        }

        return value;
    }

}
