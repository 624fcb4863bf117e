/*
 * Serializable page of VideoInfo items with a text totalPages count.
 */
package com.fenmenix.myvideo.entity;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "com_fenmenix_myvideo_entity_PersonalVideoInfoEntity")
public class CollectVideoInfo implements Serializable {

    private static final long serialVersionUID = -8582837584861969865L;

    public String totalPages;

    public List<VideoInfo> content;

    @Override
    public String toString() {
        return "CollectVideoInfo{" +
                "content=" + content +
                ", totalPages='" + totalPages + '\'' +
                '}';
    }
}
