/*
 * Callbacks for a third-party login: start, success with its ShareType, and failure text.
 */
package com.fenmenix.myvideo.utils.login;

import com.fenmenix.myvideo.utils.share.ShareType;

public interface LoginListener {
	
	void onStart();

	void onComplete(ShareType type);

	void onError(String errorStr);
}
