/*
 * Common entry point for starting a third-party login, with a LoginListener for the outcome.
 */
package com.fenmenix.myvideo.utils.login;

public interface AutoLoginInterface {
	void loginWithThird(LoginListener listener);
}
