/*
 * Callback contract through which HttpManager reports each request outcome, one method per result
 * kind.
 */
package com.fenmenix.myvideo.util.net;

/**
 * 网络请求回调结果
 */
public interface ICallBackListener<T> {
    public void success(T data);

    public void loginFail(Object data);

    public void jsonError(String resultStr);

    public void noNet(String resultStr);

    public void timeOut(String resultStr);

    public void error(String resultStr);
}
