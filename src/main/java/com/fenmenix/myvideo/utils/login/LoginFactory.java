/*
 * Picks the login provider for a ShareType: a new LoginByQQ or LoginBySina, the shared
 * LoginByWeChat singleton, or null for any other type, including null.
 */
package com.fenmenix.myvideo.utils.login;

import com.fenmenix.myvideo.activity.BaseActivity;
import com.fenmenix.myvideo.utils.share.ShareType;

public class LoginFactory {
	
	public static AutoLoginInterface create ( BaseActivity activity,ShareType loginType ) {
		if ( loginType == ShareType.QQ ){
			return new LoginByQQ(activity);
		} else if ( loginType == ShareType.SINA ){
			return new LoginBySina(activity);
		} else if ( loginType == ShareType.WECHAT ){
			return LoginByWeChat.getSingleton(activity);
		} else {
			return null;
		}
	}
}
