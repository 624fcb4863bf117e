/*
 * Serializable user account record whose fields are all public Strings, including salts, login
 * count, lock state and contact data.
 */
package com.fenmenix.myvideo.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class ModUserInfoData implements Serializable {

    /**
     * Fixed version id: serialized copies stay readable while it is unchanged, and changing it
     * makes older ones fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5346683182088135119L;
    /**
     * xUtils DbUtils annotation marking id as the primary key when this object is saved to its
     * database.
     */
    @Id
    public String id;
    public String createDate;
    public String modifyDate;
    public String sex;
    public String creatorId;
    public String signature;
    public String isEnabled;
    public String loginFailureCount;
    public String email;
    public String username;
    public String isLocked;
    public String addr;
    public String modifyDateStr;
    public String lockedDate;
    public String createDateStr;
    public String department;
    public String phone;
    public String type;
    public String name;
    public String salt;
    public String loginDate;
    public String credentialsSalt;
    public String loginIp;

    public String creator;
}
