package com.fenmenix.myvideo.http;

import java.util.List;

/** Answer of the server as HttpHandler hands it over: code, message and the object or list. */
public class Result<T> {

    public String code;
    public String message;
    public T obj;
    public List<T> objs;

    public boolean isSuccess() {
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }

    public T getObj() {
        return obj;
    }

    public List<T> getObjs() {
        return objs;
    }
}
