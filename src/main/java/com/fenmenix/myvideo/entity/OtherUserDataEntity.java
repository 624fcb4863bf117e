/*
 * Data record for one item of another user's content, marked with ViewMarker. Counts are kept as
 * strings, and times are boxed Longs that may be null, so unboxing them without a check throws.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class OtherUserDataEntity implements ViewMarker {

    public Long liveShowTime;
    public Long duration;
    public String liveNoticeId;
    public String videoPic;
    public int praise;
    public String praiseCount;
    public Long publishTime;
    public int type;
    public String description;
    public String evaluationCount;
    public String id;
}
