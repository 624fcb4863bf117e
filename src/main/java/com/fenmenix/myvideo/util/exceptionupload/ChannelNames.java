/*
 * Channel tags kept as public static strings; none is final, so any code can reassign a tag while
 * the app runs.
 */
package com.fenmenix.myvideo.util.exceptionupload;

public class ChannelNames {

    // cdn 服务器
    public static String cdnChannel = "cdn";
    // 网易云信
    public static String imYunxinChannel = "im-yunxin";
    // 融云
    public static String imRongyunChannel = "im-rongyun";
    // 推送
    public static String miPushChannel = "mi-push";
    // 产品服务器
    public static String SERVER = "server";

    public static String imChannel="im";

}
