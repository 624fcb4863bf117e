/*
 * Turns player info and error codes into readable Chinese text through one static table that is
 * filled once when the class loads. getInfo reads that table and builds a fallback message for any
 * code it does not contain.
 */
package com.fenmenix.myvideo.live.pull.data;

import java.util.HashMap;

// 播放器信息码和错误码对应的说明文字
public final class PlayCodeParser {

    /**
     * Negative code for a failed URL load; it is entered in the error half of the table, so
     * getInfo maps it like any other code.
     */
    public static final int ERROR_CODE_LOAD_URL_FAILED = -555;

    /**
     * One map holds both info and error codes, with positive and negative codes sharing the same
     * int key space; it is filled in the static block below and only read after that.
     */
    private static HashMap<Integer, String> sInfoMaping = new HashMap<Integer, String>();
    static {
        sInfoMaping.put(1, "未指定的播放器信息");
        sInfoMaping.put(3, "视频开始渲染");
        sInfoMaping.put(700, "视频复杂，解码器效率不足");
        sInfoMaping.put(701, "播放器开始缓存数据");
        sInfoMaping.put(702, "播放器缓存完毕");
        sInfoMaping.put(800, "视频封装有误");
        sInfoMaping.put(801, "此视频不能seek");
        sInfoMaping.put(802, "已获得新的元数据");
        sInfoMaping.put(901, "不支持此字幕");
        sInfoMaping.put(902, "读取字幕超时");
        sInfoMaping.put(10001, "视频方向改变");
        sInfoMaping.put(10002, "音频开始播放");
        sInfoMaping.put(40020, "建议reload");
        sInfoMaping.put(41000, "播放器使用硬解播放视频");
        sInfoMaping.put(41001, "播放器使用软解播放视频");
        sInfoMaping.put(50001, "reload成功");

        sInfoMaping.put(ERROR_CODE_LOAD_URL_FAILED, "初始化失败");
        sInfoMaping.put(1, "未知的播放器错误");
        sInfoMaping.put(100, "多媒体服务器出错");
        sInfoMaping.put(200, "流媒体封装格式并不支持渐进播放");
        sInfoMaping.put(-1004, "文件或网络相关操作错误");
        sInfoMaping.put(-1007, "码流实际编码标准与文件描述不一致");
        sInfoMaping.put(-1010, "播放器不支持相应编码格式");
        sInfoMaping.put(-110, "操作超时");
        sInfoMaping.put(-10001, "不支持的流媒体协议");
        sInfoMaping.put(-10002, "DNS解析失败");
        sInfoMaping.put(-10003, "创建socket失败");
        sInfoMaping.put(-10004, "连接服务器失败");
        sInfoMaping.put(-10005, "http请求返回400");
        sInfoMaping.put(-10006, "http请求返回401");
        sInfoMaping.put(-10007, "http请求返回403");
        sInfoMaping.put(-10008, "http请求返回404");
        sInfoMaping.put(-10009, "http请求返回4xx");
        sInfoMaping.put(-10010, "http请求返回5xx");
        sInfoMaping.put(-10011, "无效的媒体数据");
        sInfoMaping.put(-10012, "不支持的视频编码类型");
        sInfoMaping.put(-10013, "不支持的音频编码类型");
        sInfoMaping.put(-10016, "视频解码失败");
        sInfoMaping.put(-10017, "音频解码失败");
        sInfoMaping.put(-10018, "多次3xx跳转");
    }

    /**
     * Looks up code alone; extra appears only in the fallback text. For example, getInfo(12345, 7)
     * returns the undefined-code message ending in code=12345 extra = 7. The result is never null,
     * since a missed lookup is replaced by that message.
     */
    public static String getInfo(int code, int extra) {
        String result = sInfoMaping.get(code);
        if (result == null) {
            result = "未定义的信息或错误码, code=" + code + " extra = " + extra;
        }
        return result;
    }

}
