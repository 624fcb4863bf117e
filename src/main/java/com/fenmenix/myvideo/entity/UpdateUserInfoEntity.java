/*
 * Holds only a user id string, readable through getId and set by no method here.
 */
package com.fenmenix.myvideo.entity;

public class UpdateUserInfoEntity {

    private String id;

    public String getId() {
        return id;
    }
}
