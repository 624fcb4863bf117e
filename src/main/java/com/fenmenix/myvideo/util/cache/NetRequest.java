package com.fenmenix.myvideo.util.cache;

import java.io.File;

/**
 * 网络请求实体<br />
 */
public class NetRequest {

    //请求体
    private String body;

    //文件缓存目录
    private String cachePath;
    //文件夹对象
    private File cacheDir;

    //获取响应文本内容
    private String responseBody;

    //消息值
    private int mResultCode;

    // 接收数据的大小
    private long bytesReceived;

    private String mUrl;

    private String charset;

    public static final String DEFAULT_CHARSET = "utf-8";

    public static final String CONTENT_TYPE_JSON = "application/json";

    private String contentType;

    /** http长连接，为false时请求结束后关闭连接 */
    private boolean keepAlive;

    private HttpCallback callback;

    /**
     * 构造网络请求
     */
    public NetRequest(String url) {
        // Defaults: keep-alive on, utf-8 charset, JSON content type, zero bytes received.
        bytesReceived = 0;
        keepAlive = true;
        mUrl = url;
        charset = DEFAULT_CHARSET;
        contentType = CONTENT_TYPE_JSON;
    }

    public NetRequest(String url, String body) {
        this(url);
        this.body = body;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public void setContentType(String type) {
        this.contentType = type;
    }

    public String getContentType() {
        return contentType;
    }

    public void setBody(String data) {
        this.body = data;
    }

    public String getBody() {
        return body;
    }

    public void addBytesReceived(long bytes) {
        // Accumulates across calls; this class never resets it.
        bytesReceived += bytes;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public boolean isSuccess() {
        // Only 0 (ResultCode.NO_ERROR) counts as success. A new request also starts at 0, so it
        // reads as successful before any attempt.
        return (mResultCode == 0);
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        // Never returns null; a missing body reads as an empty string.
        return responseBody == null ? "" : responseBody;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
        // The directory and any missing parents are created immediately when absent.
        cacheDir = new File(this.cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public String getCachePath(){
        return cachePath;
    }
}
