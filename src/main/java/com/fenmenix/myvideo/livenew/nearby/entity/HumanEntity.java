/*
 * Describes one nearby person card: id, name, sex code, a distance kept as text and the cover
 * photo, all exposed read-only.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

/**
 * 附近的人（卡片）
 */
public class HumanEntity {

    private long id;
    private String name;
    /**
     * 0 女，1 男
     */
    private int sex;
    private String distance;
    /**
     * 附近页封面照片
     */
    private String homePic;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getDistance() {
        return distance;
    }

    public String getHomePic() {
        return homePic;
    }
}
