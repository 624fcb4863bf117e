package com.fenmenix.myvideo.util.download;

/**
 * Download callback of the media cache proxy: DownloadCallback plus the moments when the first
 * part is cached and when the file's local address is known.
 */
public abstract class DownloadCallBack extends DownloadCallback {

    public void onFirstCacheComplete() {
    }

    public void onLoalUrl(String localUrl, String localPath) {
    }
}
