/*
 * Serializable user-profile record keyed by id through the xUtils db @Id annotation. Most fields
 * are Strings, but levelId and nobilityId are ints and medal holds a list of Medal objects.
 */
package com.fenmenix.myvideo.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

public class ActiveUserInfoData implements Serializable {

    private static final long serialVersionUID = 5346683182088135119L;

    @Id
    public String id;
    public String user;
    public String username;
    public String name;
    public String phone;
    public String email;
    public String birthday;
    public String type;
    public String sex;
    public String signature;
    public String addr;
    public String dataFrom;
    public String thirdFrom;
    public String thirdUserame;
    public String pic;
    public String homePic;
    public String isLocked;
    public String isEnabled;
    public String stat;
    public String vipStat;
    public String lockedDate;
    public String loginDate;
    public String loginIp;
    public String loginFailureCount;
    public String createDate;
    public String createDateStr;
    public String creatorId;
    public String modifyDate;
    public String modifyDateStr;
    public String department;
    public String age;
    public String credentialsSalt;
    public String videoCount;//发布数
    /**
     * Unlike the text fields, these ints default to 0 when never set.
     */
    public int levelId;
    public String nobilityName;
    public int nobilityId;

    /**
     * Stays null, not empty, when never assigned; Java serialization of this object needs the list
     * and each Medal in it to be serializable.
     */
    public List<Medal> medal;

}
