package com.fenmenix.myvideo.page.personal.model;

import com.fenmenix.myvideo.entity.Medal;

import java.util.List;

/**
 * One row of the star page feed: a live room (type 2), picture (3), video (4), live notice (5) or
 * replay (6), or the status row shown when the feed is empty (type 500) or failed (isError).
 * Two items are equal when their ids are.
 */
public class ActiveItem {
    public String id;
    public int type;
    public String userId;
    public String nickName;
    public String avatarUrl;
    public String vipStat;
    public int levelId;
    public int nobilityId;
    public String nobilityName;
    public List<Medal> medal;
    public String coverUrl;
    public String content;
    public String time;
    public String city;
    public String latitude;
    public String longitude;
    public String watchCount;
    public String praiseCount;
    public String commentCount;
    public boolean isPraised;
    public boolean isFavorite;
    public boolean isForward;
    public boolean isHead;
    public String liveNoticeId;
    public String playKey;
    public String videoUrl;

    public boolean isError;
    public int emptyStyle;
    public int emptyMarginTop;
    public int emptyMarginBottom;
    public int emptyImageRes;
    public int emptyImageWidth;
    public int emptyImageHeight;
    public String emptyText;
    public String emptySubText;
    public int emptyButtonType;
    public int emptyButtonAction;
    public String emptyButtonText;

    /** True for the empty or error row. */
    public boolean isStatus() {
        return type == 500 || isError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActiveItem)) {
            return false;
        }
        ActiveItem other = (ActiveItem) o;
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
