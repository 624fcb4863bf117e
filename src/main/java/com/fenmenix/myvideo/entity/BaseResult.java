/*
 * Generic response envelope that carries status text, a typed result and two message fields.
 */
package com.fenmenix.myvideo.entity;

import java.io.Serializable;

public class BaseResult<T> implements IBaseResult, Serializable {
    public String message;
    public String code;
    public Boolean success;
    public String violations;
    public String extraData;
    public T result;
    public int statusCodeI;
    public String msg;

    public boolean isOk () {
        // Only code "200" or "1000" counts as success. A null code gives false because the
        // constant's equals handles null, and the success field is not consulted.
        return ("200".equals(code) || "1000".equals(code));
    }

    @Override
    public String getMessage() {
        // Falls back to msg only when message is null; an empty message is returned as it is.
        return message != null ? message : msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", success=" + success +
                ", violations='" + violations + '\'' +
                ", extraData='" + extraData + '\'' +
                ", result=" + result +
                '}';
    }
}
