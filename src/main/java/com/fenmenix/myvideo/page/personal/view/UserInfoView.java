/*
 * View contract for showing fetched user info, with errors reported through ErrorCallback.
 */
package com.fenmenix.myvideo.page.personal.view;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.callback.ErrorCallback;

public interface UserInfoView extends ErrorCallback {
    public void showUserInfo(UserInfoData info);
}
