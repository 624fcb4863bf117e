package com.fenmenix.myvideo.util.cache;

import java.io.File;

/**
 * Receives the outcome of HttpNetwork.request. onProgress may fire many times before onFinish.
 */
public interface HttpCallback {
    public void onFinish(String url, File file);

    public void onProgress(String url, long totalLen, long currentLen);

    public void onError(String url, Exception e, String errorLog);//网络异常 e:异常  errorLog：异常日志
}
