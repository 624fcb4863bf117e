package com.fenmenix.myvideo.cache;

import java.io.File;

/**
 * Told how a download into the cache goes; called on the main thread.
 */
public interface CacheListener {

    void onSuccess(String url, File file);

    void onProcessChange(String url, long current, long max);

    void onFailed(String url, Exception e, String errorMessage);
}
