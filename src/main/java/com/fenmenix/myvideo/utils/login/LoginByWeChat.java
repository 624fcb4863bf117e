/*
 * Runs WeChat login in two steps. loginWithThird only sends a SendAuth request through the WeChat
 * SDK and ignores its listener; the authorization code from that request has to be fed into
 * getAccessToken. That method swaps the code for a token over a Volley GET, then forwards token,
 * openid and expiry with the "wechat" tag to LoginUtils.loginWithThird. One instance is shared
 * through getSingleton.
 */
package com.fenmenix.myvideo.utils.login;

import com.fenmenix.myvideo.util.net.HttpManager;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.utils.LoginUtils;
import com.fenmenix.myvideo.utils.share.ShareType;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByWeChat implements  AutoLoginInterface, LoginConstant {

	BaseActivity activity;
	LoginByWeChat loginByWeChat;

	/**
	 * volatile lets the double-checked locking in getSingleton publish a fully built instance to
	 * other threads.
	 */
	private volatile  static LoginByWeChat singleton = null;
	private LoginByWeChat(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity is stored only on first creation. Later calls return the existing instance,
	 * still bound to the first activity, whatever activity they pass.
	 */
	public static LoginByWeChat getSingleton(BaseActivity activity) {
		if (singleton == null) {
			synchronized (LoginByWeChat.class) {
				if (singleton == null) {
					singleton = new LoginByWeChat(activity);
				}
			}
		}
		return singleton;
	}

	public void authorize() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "carjob_wx_login";
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.sendReq(req);
	}

	public void getAccessToken(String code, final LoginListener listener) {
		StringBuilder sb = new StringBuilder();
		sb.append(WECHAT_GET_ACCESS_TOKEN).append("?")
			.append("grant_type=authorization_code").append("&")
			.append("appid").append("=").append("YOUR_WECHAT_APP_ID").append("&")
			.append("secret").append("=").append("YOUR_WECHAT_APP_SECRET").append("&")
			.append("code").append("=").append(code);
		StringRequest request = new StringRequest(Request.Method.GET, sb.toString(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject responseJson = new JSONObject(response);
					WeChatAccessTokenEntity entity = new WeChatAccessTokenEntity();
					// Each getString or getInt throws JSONException if its key is missing. E.g. a
					// response without unionid lands in the catch and reaches onError, even though
					// unionid is never forwarded.
					entity.access_token = responseJson.getString("access_token");
					entity.expires_in =  responseJson.getInt("expires_in");
					entity.refresh_token =  responseJson.getString("refresh_token");
					entity.openid =  responseJson.getString("openid");
					entity.scope =  responseJson.getString("scope");
					entity.unionid =  responseJson.getString("unionid");
					System.out.println(entity.toString());
					LoginUtils.loginWithThird(activity, entity.access_token, entity.openid, entity.expires_in+"", "wechat",ShareType.WECHAT, listener);
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onError(e.toString());
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network and HTTP failures map to one generic login_error message; the
				// VolleyError detail is not passed on.
				listener.onError(activity.getResources().getString(R.string.login_error));
			}
		});
		// Tagging by class name lets RequestQueue.cancelAll with that tag drop pending token
		// requests.
		request.setTag(LoginByWeChat.class.getName());
		HttpManager.getInstance(activity).getRequestQueue().add(request);
	}

	@Override
	public void loginWithThird(LoginListener listener) {
		authorize();
	}
}
