/*
 * Told the url after DownloadManager2 deletes that url's download record.
 */
package com.fenmenix.myvideo.download;

public interface OnDownloadFinishListener {
    void onDownloadComplete(String url);
}
