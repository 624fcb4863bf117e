package com.fenmenix.myvideo.utils.login;

public interface LoginConstant {

	/**
	 * OAuth endpoint. getAccessToken appends the query string to this base.
	 */
	String WECHAT_GET_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
}
