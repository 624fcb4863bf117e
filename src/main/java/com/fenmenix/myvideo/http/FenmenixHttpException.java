package com.fenmenix.myvideo.http;

/** A failed request of the older screens: the HttpRequester retcode and a message. */
public class FenmenixHttpException extends Exception {

    private final int code;

    public FenmenixHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
