/*
 * Click listener tied to one user entry. The HorizontalUserView and the UserInfoData are captured
 * when it is built, and each click passes both, with the clicked view, to openUserCircle.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

import com.fenmenix.myvideo.entity.UserInfoData;

final class UserItemClickListener implements View.OnClickListener {
    private final HorizontalUserView userView;
    private final UserInfoData userInfo;

    private UserItemClickListener(HorizontalUserView userView, UserInfoData userInfo) {
        this.userView = userView;
        this.userInfo = userInfo;
    }

    private static View.OnClickListener create(HorizontalUserView userView, UserInfoData userInfoData) {
        return new UserItemClickListener(userView, userInfoData);
    }

    /**
     * The user data is fixed for the listener's lifetime, so build one listener for each user
     * entry shown.
     */
    public static View.OnClickListener newInstance(HorizontalUserView horizontalUserView, UserInfoData userInfoData) {
        return new UserItemClickListener(horizontalUserView, userInfoData);
    }

    @Override
    public void onClick(View view) {
        this.userView.openUserCircle(this.userInfo, view);
    }
}
