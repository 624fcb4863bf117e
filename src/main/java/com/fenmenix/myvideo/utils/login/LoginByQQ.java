/*
 * Runs QQ login through the Tencent SDK. It hands the returned token, openid and expiry to
 * LoginUtils.loginWithThird with the "qq" tag and ShareType.QQ. The Tencent instance sits in a
 * static field that every constructor call replaces, so the static initOpenidAndToken acts on the
 * instance made by the latest LoginByQQ. Cancel and SDK errors reach the listener's onError.
 */
package com.fenmenix.myvideo.utils.login;

import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.share.ShareType;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginByQQ implements AutoLoginInterface{

	
	public static Tencent mTencent;
	BaseActivity baseActivity;
	
	public LoginByQQ(BaseActivity activity) {
        baseActivity = activity;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity);
	}

	@Override
	public void loginWithThird(final LoginListener listener) {
		doLogin(baseActivity, "all",listener);
	}
	
	private void doLogin(final BaseActivity baseActivity, String scope, final LoginListener listener) {
        mTencent.login(baseActivity, "all", new IUiListener() {

            @Override
            public void onComplete(Object json) {
				// Gson fills the entity by matching JSON keys to its field names, such as
				// "access_token" and "openid".
				LoginByQQEntity entity = new Gson().fromJson(json.toString(), LoginByQQEntity.class);
				LoginUtils.loginWithThird(baseActivity, entity.access_token, entity.openid, entity.expires_in, "qq",ShareType.QQ, listener);
            }

            @Override
            public void onCancel() {
               listener.onError(baseActivity.getResources().getString(R.string.login_calcle));
            }

            @Override
            public void onError(UiError arg0) {
                listener.onError(arg0.errorMessage);
            }
        });
    }

	/**
	 * Restores a saved session on the shared instance only when token, expiry and openid are all
	 * non-empty. A missing key throws before anything is set and is swallowed, as is any other
	 * exception.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                
            }
        } catch(Exception e) {
        }
    }
	
	
}
