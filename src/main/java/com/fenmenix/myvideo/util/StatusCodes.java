/*
 * Lists the status and error codes, all as String constants, sectioned by comments into normal,
 * retryable, non-retryable, IM and upload codes. Nothing here decides a retry or shows a message;
 * callers compare a received code against these with equals. Fields marked @Deprecated still hold
 * values, but their uses are flagged as deprecated.
 */
package com.fenmenix.myvideo.util;

public class StatusCodes {

    //正常

    public static final String LIVE    = "200";//直播ing

    //可重试

    public static final String code100 = "100";//0x064网络异常
    public static final String code1001 = "1001";//0x3E9获取房间信息失败
    public static final String code1002 = "1002";//0x3EA压缩视频文件出现错误
    public static final String code1003 = "1003";//3EB操作IM创建房间失败
    public static final String code1004 = "1004";//3EC获取房间ID失败
    public static final String code1010 = "1010";//3F2参数错误

    public static final String code2001 = "2001";//0x7D1文件读取失败
    public static final String code2002 = "2002";//0x7D2文件打开失败
    public static final String code2003 = "2003";//0x7D3该文件不存在

    public static final String code500  = "500";//0x1F4服务器繁忙
    public static final String code5001 = "5001";//0x1389获取的推流地址为空
    @Deprecated
    public static final String code5002 = "5002";//0x138A直播打开出错
    public static final String code5003 = "5003";//0x138B直播拔网线转圈时间过长
    public static final String code5004 = "5004";//0x138C直播试用时间到，请支付


    /**
     * These three values keep the 0x prefix as literal text, so they never equal the plain digit
     * codes around them.
     */
    @Deprecated
    public static final String codeHex0220 = "0x0220";//无法连接服务器-0x2201
    @Deprecated
    public static final String codeHex0250 = "0x0250";//无法连接服务器-0x2501
    @Deprecated
    public static final String codeHex0255 = "0x0255";//无法连接服务器-0x2551

    public static final String code800 = "800";//0x320你被禁言进不去了
    public static final String code1006 = "1006";//3EE开启直播时获取地址为空点击刷新重试
    public static final String code1007 = "1007";//3EF登录失败点击刷新重试
    public static final String code1008 = "1008";//3F0内部错误点击刷新重试
    public static final String code1009 = "1009";//3F1房间已创建点击刷新重试
    public static final String code8005 = "8005";//如果返回该错误码，是用户红包被抢光了，更新下UI
    public static final String code2004 = "2004";//输入字符串为空指针


    //无法重试

    @Deprecated
    public static final String code300  = "300";//0x12C服务器忙无响应
    @Deprecated
    public static final String code3001 = "3001";//0xBB9连接断开，无法获得新推流地址，直接退出房间
    @Deprecated
    public static final String code3002 = "3002";//0xBBA金山推流失败，弹窗提示，直接退出

    public static final String code400  = "400";//0x190推流服务忙，请稍后再试
    public static final String code4001 = "4001";//0xFA1活动已经下线
    public static final String code4002 = "4002";//0xFA2活动已经结束
    public static final String code4003 = "4003";//0xFA3没有资格参与
    public static final String code4004 = "4004";//0xFA4不允许重复参与
    @Deprecated
    public static final String code4005 = "4005";//0xFA5抽单
    public static final String code4006 = "4006";//0xFA6短信发送失败

    //IM

    public static final String code000  = "000";//0x000连接不需要TAG失败
    public static final String code0001 = "0001";//0x001连接未知错误
    public static final String code0002 = "0002";//0x002IM版本不兼容
    public static final String code0005 = "0005";//0x005接口调用错误
    public static final String code0006 = "0006";//0x006连接正在登录
    public static final String code0008 = "0008";//0x008连接被服务器踢下线
    @Deprecated
    public static final String code0009 = "0009";//0x009用户被服务器禁言
    @Deprecated
    public static final String code0010 = "0010";//0x010用户账号被封禁
    public static final String code1005 = "1005";//0x3ED join http请求超时，重新join1次
    public static final String code0015 = "0015";//culogin失败
    public static final String code0016 = "0016";//csudp失败
    public static final String code0017 = "0017";//cudpcss
    public static final String code0018 = "0018";//ucr
    public static final String code0019 = "0019";//lbs发送被拒绝
    /**
     * code0020 and code8001 carry the same description but are different strings, so a check for
     * one does not catch the other.
     */
    public static final String code0020 = "0020";//登录失败
    public static final String code8001 = "8001";//登录失败

    public static final String code8003 = "8003";//房间类型相同，不用切换




    //上传

    public static final String code1011 = "1011";//3F3文件上传失败http请求返回异常
    public static final String code5005 = "5005";//0x138D文件上传失败
}
