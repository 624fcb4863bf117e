/*
 * Public-field holder for one viewer's display data, built on NoDataConfig, with a selected flag
 * and an online status constant.
 */
package com.fenmenix.myvideo.page.live.message;

import com.fenmenix.myvideo.widget.base.NoDataConfig;

public class ViewerEntity extends NoDataConfig {

    public static final int STATUS_ONLINE = 1;

    public String isVip;
    public String id;
    public String nickName;
    public String avatarUrl; // 头像
    public String bgUrl; // 背景图
    public boolean selected;

}
