package com.fenmenix.myvideo.entity;

/**
 * Response of the newer API: code, msg and the result. Success is code "200" or "1000", as in
 * BaseResult.
 */
public class NewBaseResult<T> {

    public String code;
    public String msg;
    public T result;

    public boolean isOk() {
        return "200".equals(code) || "1000".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "NewBaseResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
