package com.fenmenix.myvideo.util.http;

import java.util.Map;

/**
 * Result of an HttpRequester call, on the main thread. retcode: 0 success (data is the parsed
 * entity, or the body text when no class was given), -2 no network, -3 timeout, -4 login refused,
 * 1 any other failure (data null).
 */
public interface ResponseCallback {

    void callBack(int retcode, Map<String, String> headers, Object data);
}
