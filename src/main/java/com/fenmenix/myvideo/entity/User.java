package com.fenmenix.myvideo.entity;

import java.io.Serializable;

public class User implements Serializable {

    private String id;
    private String nickName;
    private String account;
    private String headImg;
    private String bgImg;
    private String auth;
    private int verifyType;
    private String verifyJuese;
    private String describeContent;
    private int isBpuser;
    private int isAttended;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getVerifyJuese() {
        return verifyJuese;
    }

    public void setVerifyJuese(String verifyJuese) {
        this.verifyJuese = verifyJuese;
    }

    public String getDescribeContent() {
        return describeContent;
    }

    public void setDescribeContent(String describeContent) {
        this.describeContent = describeContent;
    }

    public int getIsBpuser() {
        return isBpuser;
    }

    public void setIsBpuser(int isBpuser) {
        this.isBpuser = isBpuser;
    }

    public int getIsAttended() {
        return isAttended;
    }

    public void setIsAttended(int isAttended) {
        this.isAttended = isAttended;
    }
}
