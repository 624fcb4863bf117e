package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

import java.io.Serializable;

/**
 * @Name UserAccountInforEntity
 * @Description 用户账户信息 实体
 */
public class UserAccountInforEntity implements ViewMarker,Serializable{

    /**
     * 账户金币
     */
    public long gb;
    /**
     * 账户钻石
     */
    public long gd;
    /**
     * 账户余额
     */
    public long gc;
    /**
     * 账户金贝
     */
    public long gf;
}
