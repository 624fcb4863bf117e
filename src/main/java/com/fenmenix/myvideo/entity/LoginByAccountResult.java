/*
 * Read-only login result holding lId, a numeric uid and the userInfoCompletion flag, each with a
 * getter only.
 */
package com.fenmenix.myvideo.entity;

public class LoginByAccountResult {

    private String lId;
    private long uid;
    private boolean userInfoCompletion;

    public String getLId() {
        return lId;
    }

    public long getUid() {
        return uid;
    }

    public boolean isUserInfoCompletion() {
        return userInfoCompletion;
    }
}
