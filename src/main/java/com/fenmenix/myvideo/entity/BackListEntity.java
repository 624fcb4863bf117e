/*
 * Holds one listed user's id, name, pic and vipStat, all set by its single constructor; toString
 * leaves out vipStat.
 */
package com.fenmenix.myvideo.entity;

public class BackListEntity {
    public String id;
    public String name;
    public String pic;
    public String vipStat;

    @Override
    public String toString() {
        return "BackListEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }

    public BackListEntity(String id, String name, String pic,String vipStat) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.vipStat = vipStat;
    }
}
