/*
 * Flat, mutable profile record with public fields and int type codes, extending NoDataConfig. Only
 * city and distance involve logic: setCity normalises null or empty input, and getDistance joins
 * area and city.
 */
package com.fenmenix.myvideo.page.personal.model;

import android.text.TextUtils;

import com.fenmenix.myvideo.entity.Medal;
import com.fenmenix.myvideo.widget.base.NoDataConfig;

import java.util.List;

public class PersonalProfile extends NoDataConfig {

    /**
     * The six codes, 1 to 6, are distinct, and any new code must avoid these values to stay
     * distinguishable.
     */
    public static final int HEAD = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_PIC = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_REPLAY = 5;//直播回放
    public static final int TYPE_TRAILER = 6;//主播预告
    public String userId;

    public String headUrl;
    public String nickName;
    public String isLive;
    public String watcher;
    public String area;
    public String city;
    public String signature;
    public String time;
    public String longitude;
    public String latitude;
    public String playKey;
    public String content;
    public String liveTitle;
    public String shareUrl;
    public String videoTitle;
    public boolean isHead;
    public boolean isPraised;
    public String videoUrl;

    public String videoCover;
    /**
     * duration and publishTime are boxed Long and may be null; unboxing a null one into a long
     * throws NullPointerException.
     */
    public Long duration;
    public Long publishTime;
    public String date;
    public String id;
    public boolean isPrivate;
    public List<Medal> medal;

    public List<FanItem> fansList;
    public long allCost;
    public long allReceive;
    public boolean isFollowed;
    public boolean isFriend;
    public String liveNoticeId;
    public String hotLevelText;
    public String ticket;

    public boolean isVip;
    public String nobilityName;
    public int nobilityId;
    public int levelId;
    public String sex;
    public int sendCount;
    public int berryCount;
    public boolean canCollect;
    public String fansCount;

    /**
     * Inner, non-static class, so a FanItem can only be built through an existing PersonalProfile
     * instance.
     */
    public class FanItem {
        public String fansId;
        public String headUrl;

        public FanItem(String fansId, String headUrl) {
            this.fansId = fansId;
            this.headUrl = headUrl;
        }
    }

    public void setCity(String city) {
        // Null and empty input both become "", so city never reads as null once this setter has
        // run.
        this.city = TextUtils.isEmpty(city) ? "" : city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDistance() {
        // Plain concatenation with no separator, so area "East" and city "Side" give "EastSide"; a
        // null area is rendered as the text "null".
        return area + city;
    }
}
