package com.fenmenix.myvideo.widget.live;

/**
 * Message type codes. Each name carries the decimal value of its hex constant, so CODE_129 is
 * 0x81. Sending and receiving the same kind use separate codes, such as chat 0x10/0x20 and gift
 * 0x80/0x81.
 */
public interface LiveMessageCodes {
    //    聊天消息（发送）
    int CODE_16 = 0x10;
    //    聊天消息（接收）
    int CODE_32 = 0x20;
    //    actor用户被禁言
    int CODE_37 = 0x25;
    //    广播查看数
    int CODE_48 = 0x30;
    //    用户进出
    int CODE_64 = 0x40;
    //    关注
    int CODE_80 = 0x50;
    //    控制（全员禁言、解个人禁言、全员解禁）
    int CODE_96 = 0x60;
    //    事件推送（关播、分享）
    int CODE_112 = 0x70;
    //    礼物赠送（发送）
    int CODE_128 = 0x80;
    //    礼物赠送（接收）
    int CODE_129 = 0x81;
    //    豪华礼物通知
    int CODE_144 = 0x90;
    //    点赞
    int CODE_256 = 0x100;
    //    动态表情
    int CODE_272 = 0x110;
    //    PK邀请
    int CODE_512 = 0x200;
    //    取消PK
    int CODE_528 = 0x210;
    //    接受/拒绝 PK
    int CODE_544 = 0x220;
    //   开始PK
    int CODE_560 = 0x230;
    //    结束PK
    int CODE_576 = 0x240;
    //    PVP（PK的各个状态的连接通道）
    int CODE_577 = 0x241;
    //    PK过程通知
    int CODE_592 = 0x250;
    //    PK过程通知
    int CODE_597 = 0x255;
    //   夺宝信息
    int CODE_608 = 0x260;
    //    开始夺宝
    int CODE_624 = 0x270;
    //    结束夺宝
    int CODE_640 = 0x280;
    //    夺宝获得未中奖用户列表
    int CODE_656 = 0x290;
    //    口令红包消息（发送）
    int CODE_768 = 0x300;
    //    开始红包
    int CODE_784 = 0x310;
    //    口令红包消息（接收）
    int CODE_800 = 0x320;
}
