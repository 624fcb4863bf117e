/*
 * Callback pair reporting a finished download's file path or its failure.
 */
package com.fenmenix.myvideo.util.download;

public interface DownloadListener2 {
    void onFailure(Throwable error);

    void onSuccess(String filePath);
}
