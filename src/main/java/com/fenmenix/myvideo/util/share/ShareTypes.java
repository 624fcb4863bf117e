/*
 * Lists five share targets, each with a Chinese display label that getName returns.
 */
package com.fenmenix.myvideo.util.share;

public enum ShareTypes {
    WECHAT("微信"),
    WECHATCIR("微信朋友圈"),
    SINA("新浪微博"),
    QQ("QQ会话"),
    QZONE("QQ空间");
    private String name;

    ShareTypes(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
