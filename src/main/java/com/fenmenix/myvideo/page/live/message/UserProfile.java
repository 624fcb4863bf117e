/*
 * Public-field holder for a user's profile data such as avatar, nickname, signature, level and
 * online state, built on NoDataConfig.
 */
package com.fenmenix.myvideo.page.live.message;

import com.fenmenix.myvideo.widget.base.NoDataConfig;

public class UserProfile extends NoDataConfig {

    public static final int HEAD = 1;
    public static final int TYPE_TEXT = 2;

    public String avatarUrl; // 头像
    public String userId;
    public String nickName; // 昵称
    public String headPic;
    public String sex; // 性别
    public String signature; // 签名
    public String level; // 等级
    public String corps; // 工会
    public boolean online;
}
