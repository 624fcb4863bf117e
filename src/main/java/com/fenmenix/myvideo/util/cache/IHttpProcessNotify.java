package com.fenmenix.myvideo.util.cache;

import java.io.File;

/** Outcome of a file download: done with its file, progress, or failed. */
public interface IHttpProcessNotify {

    void onSuccess(String url, File file);

    void onProcessChange(String url, long max, long progress);

    void onFailed(String url, Exception e, String errMsg);
}
