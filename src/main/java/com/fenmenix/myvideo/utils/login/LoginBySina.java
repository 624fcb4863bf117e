/*
 * Runs Sina Weibo authorization through the SsoHandler held by the BaseActivity, which must
 * already exist there. A valid token is parsed into the activity's shared mAccessToken and saved
 * with AccessTokenKeeper. loginWithThird then forwards it, with uid, expiry time and the "sina"
 * tag, to LoginUtils.loginWithThird. invitationAuthorize runs the same authorization but reports
 * only success.
 */
package com.fenmenix.myvideo.utils.login;

import android.os.Bundle;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.utils.AccessTokenKeeper;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.share.ShareType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class LoginBySina implements AutoLoginInterface {

	BaseActivity baseActivity;

	public LoginBySina(BaseActivity activity) {
		baseActivity = activity;
	}


	@Override
	public void loginWithThird(final LoginListener listener) {
		baseActivity.mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onWeiboException(WeiboException arg0) {
				listener.onError(arg0.getMessage());
			}

			@Override
			public void onComplete(Bundle arg0) {
				baseActivity.mAccessToken = Oauth2AccessToken.parseAccessToken(arg0);
				// An invalid session still arrives through onComplete, so the bundle's "code" is
				// sent as the error instead; Bundle.getString gives null if that key is absent.
				if (baseActivity.mAccessToken.isSessionValid()) {
					AccessTokenKeeper.writeAccessToken(baseActivity, baseActivity.mAccessToken);
					// The numeric expiry time becomes text by concatenation with "".
					LoginUtils.loginWithThird(baseActivity, baseActivity.mAccessToken.getToken(), baseActivity.mAccessToken.getUid(), baseActivity.mAccessToken.getExpiresTime() + "", "sina",ShareType.SINA, listener);
				} else {
					String code = arg0.getString("code");
					listener.onError(code);
				}
			}

			@Override
			public void onCancel() {
				listener.onError(baseActivity.getResources().getString(R.string.login_calcle));
			}
		});
	}

	public void invitationAuthorize(final AuthorizeListener listener) {
		// Errors, cancel and an invalid session are all ignored here, so the listener is called
		// only on success.
		baseActivity.mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onWeiboException(WeiboException arg0) {

			}

			@Override
			public void onComplete(Bundle arg0) {
				baseActivity.mAccessToken = Oauth2AccessToken.parseAccessToken(arg0);
				if (baseActivity.mAccessToken.isSessionValid()) {
					AccessTokenKeeper.writeAccessToken(baseActivity, baseActivity.mAccessToken);
					listener.onComplete();
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

	public interface AuthorizeListener {
		public void onComplete();
	}
}
