/*
 * Popularity record for a user, holding ids, profile text and popularity values, all as strings
 * apart from the user. The constructor fills eleven fields. The other five,
 * twentyFourHourPopularity, weekPopularity, yearPopularity, monthPopularity and type, stay null
 * unless they are assigned directly.
 */
package com.fenmenix.myvideo.entity;

public class PopularityEntity {

    public String id;
    public UserInfoData user;
    /**
     * Popularity values are strings, so they must be parsed before comparing or sorting; as text,
     * "9" sorts after "10".
     */
    public String twentyFourHourPopularity;
    public String weekPopularity;
    public String yearPopularity;
    public String name;
    public String signature;
    public String pic;
    public String dayPopularity;    //日人气值
    public String monthPopularity;
    public String hotRank;    //Hot值
    public String addr;
    public String age;
    public String sex;
    public String vipStat;
    public String type;

    public PopularityEntity(String id, UserInfoData user, String name, String signature, String pic, String dayPopularity, String hotRank, String addr, String age, String sex, String vipStat) {
        this.id = id;
        this.user = user;
        this.name = name;
        this.signature = signature;
        this.pic = pic;
        this.dayPopularity = dayPopularity;
        this.hotRank = hotRank;
        this.addr = addr;
        this.age = age;
        this.sex = sex;
        this.vipStat = vipStat;
    }

    @Override
    public String toString() {
        // Prints the eleven fields the constructor sets, in parameter order, and leaves out the
        // other five; user is printed unquoted through its own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("PopularityEntity{");
        sb.append("id='").append(id).append('\'');
        sb.append(", user=").append(user);
        sb.append(", name='").append(name).append('\'');
        sb.append(", signature='").append(signature).append('\'');
        sb.append(", pic='").append(pic).append('\'');
        sb.append(", dayPopularity='").append(dayPopularity).append('\'');
        sb.append(", hotRank='").append(hotRank).append('\'');
        sb.append(", addr='").append(addr).append('\'');
        sb.append(", age='").append(age).append('\'');
        sb.append(", sex='").append(sex).append('\'');
        sb.append(", vipStat='").append(vipStat).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
