/*
 * Pairs a channel tag with a payload of any type; LogUploader queues these pairs and serializes
 * them with Gson.
 */
package com.fenmenix.myvideo.util.exceptionupload;

import com.fenmenix.myvideo.mvp.ViewMarker;

public class LogBean<T> implements ViewMarker {

    /**
     * logType : 所属什么通道
     * logData : 数据
     */
    private String logType;
    private T logData;
    public LogBean(String logType, T logData) {
        this.logType = logType;
        this.logData = logData;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public T getLogData() {
        return logData;
    }

    public void setLogData(T logData) {
        this.logData = logData;
    }

    @Override
    public String toString() {
        // Calls toString on logData directly, so a bean built with null data throws
        // NullPointerException here.
        return "LogBean{" +
                "logType='" + logType + '\'' +
                ", logData=" + logData.toString() +
                '}';
    }
}
