/*
 * Serializable person-page profile marked with ViewMarker. Alongside personal details and counts,
 * it reuses UserInfoData's ConfigData and UserAccount types for config and accountPermission. It
 * declares no serialVersionUID, so the computed default changes whenever the fields change.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.io.Serializable;


public class PersonPageUserInfo implements ViewMarker, Serializable {

    public String id;

    public String mname;

    public String lv;

    public int levelId;

    public String attentionCount;

    public String addr;
    public String prefix;
    public String fansCount;
    public int berryCount;
    public long allReceive;

    public long allCost;
    public int nobilityId;
    public String sex;
    public String anchorFlag;
    public int vipStat;
    public int anchorLevelId;
    public String pic;
    public String signature;
    public String birthday;
    public String name;
    public String createDate;
    public String age;
    /**
     * When config or accountPermission is non-null, Java serialization writes it too, and
     * writeObject fails if that type is not serializable.
     */
    public UserInfoData.ConfigData config;
    public int modifySexTimes;
    public String nobilityName;
    public String bandPhone;
    public String phone;
    public UserInfoData.UserAccount accountPermission;
    public int isThirdPartyUser;
}
