/*
 * xUtils ORM entity mapped to the UserInfoModel table; one row holds a login flag, a token and the
 * user profile as a JSON string. Some field names differ from their column names: loggedIn is
 * stored as isLogin and userInfoJson as userInfoJSON. Database queries refer to the column names.
 */
package com.fenmenix.myvideo.db.user;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 存储的用户数据
 */
@Table(name = "UserInfoModel")
public class UserInfoModel {
    /**
     * isId marks this column as the table's primary key.
     */
    @Column(name = "id",isId = true)
    private int id;
    @Column(name = "isLogin")
    private boolean loggedIn;
    @Column(name = "token")
    private String token;
    @Column(name = "userInfoJSON")
    private String userInfoJson;

    /**
     * The public no-argument constructor lets the ORM create row objects by reflection.
     */
    public UserInfoModel(){
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserInfoJson() {
        return userInfoJson;
    }

    public void setUserInfoJson(String userInfoJson) {
        this.userInfoJson = userInfoJson;
    }

    @Override
    public String toString() {
        // The labels follow the column names, not the field names.
        return "UserInfoModel{" +
                "id='" + id + '\'' +
                ", isLogin=" + loggedIn +
                ", token='" + token + '\'' +
                ", userInfoJSON='" + userInfoJson + '\'' +
                '}';
    }
}
