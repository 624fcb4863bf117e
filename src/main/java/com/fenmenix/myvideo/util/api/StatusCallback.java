package com.fenmenix.myvideo.util.api;

public interface StatusCallback<T> {

    /**
     * 请求执行成功
     * @param response
     */
    void onNext(T response);

    /**
     * 服务器返回登录失效等需要特殊处理的状态码
     * @param entity
     */
    void onError(Object entity);

    /**
     * 数据解析异常
     * @param title
     */
    void showTitle(String title);
    /**
     * 请求网络异常
     * @param content
     */
    void showContent(String content);

    /**
     * 请求超时
     * @param buttonText
     */
    void showButtonText(String buttonText);

    /**
     * 服务器数据异常或其他请求错误
     * @param hint
     */
    void showHint(String hint);
}
