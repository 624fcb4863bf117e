// Stand-in for FileDownloader (wlfcolin, not served): a small downloader over HttpURLConnection (see FileDownloader).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnFileDownloadStatusListener {
    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason extends Exception {
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";
        public static final String TYPE_URL_ILLEGAL = "TYPE_URL_ILLEGAL";
        public static final String TYPE_SAVE_FILE_NOT_EXIST = "TYPE_SAVE_FILE_NOT_EXIST";
        public static final String TYPE_UNKNOWN = "TYPE_UNKNOWN";

        private final String type;

        public FileDownloadStatusFailReason(String detailMessage, String type) {
            super(detailMessage);
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
