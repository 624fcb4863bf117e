/*
 * Holds the WeChat token endpoint, built by ApiConfig.setting from the key wechatAccessTokenUrl
 * and a default path under SERVER_ROOT.
 */
package com.fenmenix.myvideo.utils.login;

import com.fenmenix.myvideo.util.api.ApiConfig;

public interface LoginConstant {

	String WECHAT_GET_ACCESS_TOKEN = ApiConfig.setting("wechatAccessTokenUrl", ApiConfig.SERVER_ROOT + "/sns/oauth2/access_token");
}
