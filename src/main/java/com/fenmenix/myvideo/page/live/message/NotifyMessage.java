/*
 * Plain data holder for one notification entry, built on NoDataConfig, with int constants naming
 * notification kinds and public fields for sender, content, target and time that callers fill and
 * read directly.
 */
package com.fenmenix.myvideo.page.live.message;

import com.fenmenix.myvideo.widget.base.NoDataConfig;

public class NotifyMessage extends NoDataConfig {

    /**
     * The kind codes run from 0 for unknown to 4 for system.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int COMMENT = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_FOLLOW = 3;
    public static final int SYSTEM = 4;

    public String id;
    public String avatarUrl;
    public String contentText;
    public String actionUrl;
    public boolean unread;
    public String userId;
    public String mname;
    public String sourceName;
    public String operation;
    public String isVip;
    public String lv;
    public int videoType;
    public String prefix;
    public String senderId;
    public String videoId;
    public String title;
    public String targetType;
    public String targetid;
    public String time;
    public String targetUrl;

}
