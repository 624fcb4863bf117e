/*
 * Base screen shared by the app's activities. It shows short toasts from text or a string
 * resource, forwards activity results to a Sina Weibo SSO handler when one is set, and hides the
 * soft keyboard.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Activity 基类. Subclasses set their own content view in onCreate.
 */
public class BaseActivity extends FragmentActivity {

    /** Sina login (utils.login.LoginBySina): the screen that starts it sets up the handler. */
    public SsoHandler mSsoHandler;
    public Oauth2AccessToken mAccessToken;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO flow returns through this callback, so the result is forwarded only once a
        // subclass has set mSsoHandler; otherwise it is ignored here.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /** 隐藏软键盘 */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for the keyboard
        // call.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
