package com.fenmenix.myvideo.im;

/**
 * IM登陆回调
 */
public interface LoginCallback {
    /**
     * 云信登陆成功
     */
    void onSuccess();

    /**
     * 云信登陆失败
     */
    void onFail(int errorCode);
}
