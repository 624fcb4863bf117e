/*
 * Serializable, table-mapped bundle of a user's video list, together with the video and forward
 * counts, an attentionAuthor flag and the UserInfoData it belongs to.
 */
package com.fenmenix.myvideo.entity;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "com_fenmenix_myvideo_entity_PersonalVideoInfoEntity")
public class PersonalVideoInfo implements Serializable {

    private static final long serialVersionUID = -8582837584861969865L;

    public List<VideoInfo> videos;

    public int videoCount;

    public int forwardCount;

    public int attentionAuthor;

    public UserInfoData user;

    /**
     * Leaves out videoCount and forwardCount; videos prints each VideoInfo through the list's
     * toString.
     */
    @Override
    public String toString() {
        return "PersonalVideoInfo{" +
                "videos=" + videos +
                ", attentionAuthor=" + attentionAuthor +
                ", user=" + user +
                '}';
    }
}
