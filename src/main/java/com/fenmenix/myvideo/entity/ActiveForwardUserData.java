/*
 * Serializable user-profile record in which every field is a String, including counts such as
 * fansCount and flags such as isLocked. Callers therefore parse the numbers and compare the flag
 * text themselves. The xUtils db @Id annotation makes id the table key.
 */
package com.fenmenix.myvideo.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class ActiveForwardUserData implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized copies readable after compatible field
     * changes.
     */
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
    public String allVideoCount;
    public String attentionCount;
    public String fansCount;
    public String vipStat;
    public String isAttention;
    public String signSum;
    public String videoCount;

}
