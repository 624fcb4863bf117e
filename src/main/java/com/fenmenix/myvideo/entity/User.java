/*
 * Adds nine profile fields to UserInfoData, each with a setter and no getter here. Because
 * parseExtraData in the parent walks only the fields declared on UserInfoData itself, these nine
 * are never filled by it, even when a User's extraData names them. verifyType and isBpuser are
 * ints, and the other seven are strings.
 */
package com.fenmenix.myvideo.entity;

/**
 * The author of a video as the activity video list reads it from its JSON; it stands in a
 * VideoInfo's user.
 */
public class User extends UserInfoData {

    private String nickName;
    private String account;
    private String headImg;
    private String bgImg;
    private String auth;
    private int verifyType;
    private String verifyJuese;
    private String describeContent;
    private int isBpuser;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setVerifyJuese(String verifyJuese) {
        this.verifyJuese = verifyJuese;
    }

    public void setDescribeContent(String describeContent) {
        this.describeContent = describeContent;
    }

    public void setIsBpuser(int isBpuser) {
        this.isBpuser = isBpuser;
    }
}
