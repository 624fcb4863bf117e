/*
 * Login states of the IM connection: logged out, manual login, automatic login, logged in.
 */
package com.fenmenix.myvideo.im;

/**
 * IM登陆状态
 */
public enum LoginState {
    UNLOGIN,
    MANUAL_LOGINING,
    AUTO_LOGINING,
    LOGINED,
}
