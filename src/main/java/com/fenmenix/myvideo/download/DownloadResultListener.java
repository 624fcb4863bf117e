/*
 * Receives an extract job's outcome: either the ready file or an error message.
 */
package com.fenmenix.myvideo.download;

import java.io.File;

public interface DownloadResultListener {
    void onFileReady(String url, File path);

    void onDownloadError(String url, String msg);
}
