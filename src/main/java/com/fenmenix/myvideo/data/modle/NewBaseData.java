package com.fenmenix.myvideo.data.modle;

/**
 * Response of the newer API: code, msg and the result. Success is code "1000".
 */
public class NewBaseData<R> {

    private String code;
    private String msg;
    private R result;

    public boolean isSuccess() {
        return "1000".equals(code);
    }

    public String getMsg() {
        return msg;
    }

    public R getResult() {
        return result;
    }
}
