/*
 * Holds a list of UserListEntity.Result users, returned as held, or null.
 */
package com.fenmenix.myvideo.entity;

import java.util.List;

public class SearchUserResult {

    private List<UserListEntity.Result> userList;

    public List<UserListEntity.Result> getUserList() {
        return userList;
    }
}
