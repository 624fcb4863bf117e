/*
 * Base class of empty download hooks that callers override as needed. DownloadManager reports
 * progress through onLoading, calls onHalfDownloaded once past a byte threshold, and uses the
 * no-argument onFailure for errors outside the HTTP transfer.
 */
package com.fenmenix.myvideo.util.download;

import com.lidroid.xutils.exception.HttpException;

public abstract class DownloadCallback {

    public void onFileInfo(String fileName, String filePath) {

    }

    public void onHalfDownloaded() {
    }

    public void onStart() {

    }

    public void onCancelled() {

    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onSuccess() {
    }

    public void onSuccess(String saveFilePath) {
    }

    public void onFailure(HttpException error, String msg) {
    }

    public void onFailure() {

    }

}
