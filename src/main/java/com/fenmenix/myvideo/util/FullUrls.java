/*
 * Turns a relative play path into an absolute URL by prefixing ApiConfig.playUrl. Null, empty,
 * http and https input is returned as given.
 */
package com.fenmenix.myvideo.util;

import android.text.TextUtils;

import com.fenmenix.myvideo.util.api.ApiConfig;

public final class FullUrls {

	public static String toFullUrl(String url) {
		if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
			return ApiConfig.playUrl + url;
		}
		return url;
	}

}
