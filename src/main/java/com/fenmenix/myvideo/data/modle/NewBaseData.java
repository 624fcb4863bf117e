package com.fenmenix.myvideo.data.modle;

/**
 * Response of the newer API: code, msg and the result. Success is code "200" or "1000", as in
 * BaseResult.
 */
public class NewBaseData<R> {

    private String code;
    private String msg;
    private R result;

    public boolean isSuccess() {
        return "200".equals(code) || "1000".equals(code);
    }

    public String getMsg() {
        return msg;
    }

    public R getResult() {
        return result;
    }
}
