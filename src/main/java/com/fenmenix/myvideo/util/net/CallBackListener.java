/*
 * Implements every ICallBackListener callback as a no-op, so callers can subclass it and override
 * only the outcomes they handle.
 */
package com.fenmenix.myvideo.util.net;

/**
 * 网络请求回调就接口
 *
 */
public class CallBackListener<T> implements ICallBackListener<T> {

    /**
     * 请求成功
     */
    @Override
    public void success(T netData) {

    }

    /**
     * json解析错误
     */
    @Override
    public void jsonError(String resultStr) {

    }

    /**
     * 无网络
     */
    @Override
    public void noNet(String resultStr) {

    }

    /**
     * 请求超时
     */
    @Override
    public void timeOut(String resultStr) {

    }

    /**
     * Gets the raw reply as Object; BaseICallBackListener casts it to IBaseResult.
     */
    @Override
    public void loginFail(Object netData) {

    }

    /**
     * 服务端error
     */
    @Override
    public void error(String resultStr) {

    }
}
