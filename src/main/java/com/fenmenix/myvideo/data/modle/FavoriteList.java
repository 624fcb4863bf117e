/*
 * Holds the list of UserSpace entries that the favorite-list endpoint returns inside its
 * BaseResult.
 */
package com.fenmenix.myvideo.data.modle;

import java.util.List;

public class FavoriteList {
    private List<UserSpace> favoriteList;

    public List<UserSpace> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<UserSpace> list) {
        this.favoriteList = list;
    }
}
