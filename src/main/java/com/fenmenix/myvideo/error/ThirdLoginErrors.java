/*
 * Two constant error-code strings for failures returned by the third-party login service.
 */
package com.fenmenix.myvideo.error;

/**
 * 第三方登录服务返回错误码
 */
public class ThirdLoginErrors {

    public static final String ERROR_THIRD_LOGIN_401="THIRD_LGOIN_401";

    public static final String ERROR_THIRD_LOGIN_402="THIRD_LOGIN_402";
}
