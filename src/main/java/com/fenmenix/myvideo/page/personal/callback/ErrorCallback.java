/*
 * Single-method callback that hands a caller the Throwable describing a failure.
 */
package com.fenmenix.myvideo.page.personal.callback;

/**
 * 错误回调
 */

public interface ErrorCallback {

    void onError(Throwable err);
}
