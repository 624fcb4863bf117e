/*
 * Wraps the list of nearby people; getUserList returns null while the field was never filled.
 */
package com.fenmenix.myvideo.livenew.nearby.entity;

import java.util.List;

/**
 * 附近的人列表（/api/nearby/users）
 */
public class NearbyUserResult {

    private List<HumanEntity> userList;

    public List<HumanEntity> getUserList() {
        return userList;
    }
}
