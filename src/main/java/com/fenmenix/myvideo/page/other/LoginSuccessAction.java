/*
 * Success callback for the profile load in LoginBaseActivity: it casts the emitted value to
 * UserInfoData, sets the push alias, starts a download of the user's picture and shows a success
 * result on the activity's loadingDialog. After the one-second result, gotoMainPage opens
 * MainPageActivity and finishes the login screen, so it must be given that activity.
 */
package com.fenmenix.myvideo.page.other;

import android.content.Intent;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.api.ApiConfig;

import rx.functions.Action1;

class LoginSuccessAction implements Action1 {
    final LoginBaseActivity loginActivity;

    LoginSuccessAction(LoginBaseActivity activity) {

        loginActivity = activity;
    }

    @Override
    public void call(Object obj) {
        onLoginSuccess((UserInfoData) obj);
    }

    public void onLoginSuccess(final UserInfoData data) {
        CommonUtils.logDebug("login", "登录成功, thread = " + Thread.currentThread().getName());
        CommonUtils.setPushAlias(loginActivity);
        //这里无需关心图片保存结果
        ApiClient.downloadFile(ApiConfig.dataUrl + data.getPic(), 1024, true);
        loginActivity.loadingDialog.showResultThen(true, "登录成功", 1000, this::gotoMainPage);
    }

    final void gotoMainPage() {
        Intent intent = new Intent();
        intent.setClass(loginActivity, MainPageActivity.class);
        loginActivity.startActivity(intent);
        loginActivity.finish();
    }
}
