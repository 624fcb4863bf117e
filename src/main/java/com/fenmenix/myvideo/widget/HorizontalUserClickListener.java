/*
 * Click listener that binds a HorizontalUserView to one UserInfoData and, on each click, forwards
 * that user together with the clicked view to the view's openUserCircleWithLog method.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

import com.fenmenix.myvideo.entity.UserInfoData;

final class HorizontalUserClickListener implements View.OnClickListener
{
    private final HorizontalUserView userView;
    private final UserInfoData userData;

    private HorizontalUserClickListener(HorizontalUserView userView, UserInfoData userData) {
        this.userView = userView;
        this.userData = userData;
    }

    private static View.OnClickListener createInternal(HorizontalUserView userView, UserInfoData userData) {
        return create(userView, userData);
    }

    /**
     * Each call builds a new listener. The user is fixed for the listener's lifetime, so a row
     * that starts showing a different user needs a fresh listener.
     */
    public static View.OnClickListener create(HorizontalUserView horizontalUserView, UserInfoData userInfoData) {
        return new HorizontalUserClickListener(horizontalUserView, userInfoData);
    }

    @Override
    public void onClick(View view) {
        // Both fields are passed as captured at creation; a null user or view reaches the
        // method unchecked.
        userView.openUserCircleWithLog(userData, view);
    }
}
