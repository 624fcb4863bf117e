package com.fenmenix.myvideo.exception;

/**
 * @ClassName: LoginException
 * @Description: 自定义登录异常
 * 
 */
public class LoginException extends Exception {

	/**
	 * Keeps no message or cause, so getMessage returns null.
	 */
	public LoginException() {
	}
}
