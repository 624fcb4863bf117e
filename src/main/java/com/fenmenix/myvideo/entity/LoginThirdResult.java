/*
 * Carries the outcome of a third-party login as private fields with getters and setters and no
 * checks. Two members do more than pass a value through: isRegist() returns the stored
 * registration flag under a boolean-style name, and isUserInfoCompletion() turns the Y/N
 * completion string into a boolean. The remaining accessors only store and return values, so
 * anything set is read back unchanged.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

public class LoginThirdResult {

    private boolean isRegist;

    /**
     * Y  信息完善  N 信息不完善
     */
    private String isUserInfoCompletion;
    private long nobilityId;
    private long uid;
    private String lId;
    /**
     * Typed as Object, so a caller must check and cast the value before using it as a string or
     * number.
     */
    private Object openId;
    private int levelId;
    private String name;
    private String pic;
    private int vstat;

    /**
     * 取决于是否登录成功，如果没有注册的话，这个username会是空字符串
     */
    private String username;


    /**
     * The boolean getter and setRegist form a bean property named "regist".
     */
    public boolean isRegist() {
        return isRegist;
    }

    public void setRegist(boolean isRegist) {
        this.isRegist = isRegist;
    }

    /**
     * Stores the raw string; the conversion to boolean happens only when isUserInfoCompletion() is
     * called.
     */
    public void setIsUserInfoCompletion(String isUserInfoCompletion){
        this.isUserInfoCompletion = isUserInfoCompletion;
    }



    /**
     * True only for the exact string "Y"; "N", a lowercase "y", "" or a null field all give false.
     */
    public boolean isUserInfoCompletion(){
        return TextUtils.equals("Y", isUserInfoCompletion);
    }

    public long getNobilityId() {
        return nobilityId;
    }

    public void setNobilityId(long nobilityId) {
        this.nobilityId = nobilityId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getLId() {
        return lId;
    }

    public void setLId(String lId) {
        this.lId = lId;
    }

    /**
     * Returns the stored Object as is; no conversion to a string happens here.
     */
    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getVstat() {
        return vstat;
    }

    public void setVstat(int vstat) {
        this.vstat = vstat;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
