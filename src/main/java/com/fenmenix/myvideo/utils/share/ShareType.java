package com.fenmenix.myvideo.utils.share;

/** The platforms of the older share path. */
public enum ShareType {
    WECHAT, WECHATCIR, SINA, QQ, QZONE
}
