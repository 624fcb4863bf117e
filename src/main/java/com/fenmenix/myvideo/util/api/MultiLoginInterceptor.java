/*
 * Result interceptor for the server's duplicate-login code. When a decoded result carries that
 * code and the login page is not showing, it marks the user info incomplete and clears the stored
 * user. It also posts events to close the main and welcome pages, starts the login screen in a new
 * task, and notifies presenters. It always returns false.
 */
package com.fenmenix.myvideo.util.api;

import android.content.Intent;
import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.IBaseResult;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.page.other.LoginBaseActivity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.bus.AppEventBus;
import com.fenmenix.myvideo.util.cache.SettingPreference;

public class MultiLoginInterceptor implements ResultInterceptor {

    private static final String DUPLICATE_LOGIN_CODE = "4996";

    @Override
    public boolean handleResult(IBaseResult result) {
        // Skipped while the login page is showing, so responses that arrive there do not start it
        // again.
        if (TextUtils.equals(DUPLICATE_LOGIN_CODE, result.getCode()) && !CommonUtils.isOnLoginPage()) {
            SettingPreference.setUserInfoComplete(Appli.getContext(), false);
            SettingPreference.clearUserInfo(Appli.getContext());
            AppEventBus.getInstance().post("close_main_page", true);
            AppEventBus.getInstance().post("welcome_finish_observable", true);
            Intent intent2 = new Intent(Appli.getContext(), LoginBaseActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("isStartOpen", true);
            Appli.getContext().startActivity(intent2);
            MvpEventSender.sendToPresenter("Exit_By_Multi_Login_Error", null);
        }
        return false;
    }
}
