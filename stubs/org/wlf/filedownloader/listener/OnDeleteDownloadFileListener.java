// Stand-in for FileDownloader (wlfcolin, not served): a small downloader over HttpURLConnection (see FileDownloader).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDeleteDownloadFileListener {
    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted);

    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    class DeleteDownloadFileFailReason extends Exception {
        public static final String TYPE_FILE_RECORD_IS_NOT_EXIST = "TYPE_FILE_RECORD_IS_NOT_EXIST";

        private final String type;

        public DeleteDownloadFileFailReason(String detailMessage, String type) {
            super(detailMessage);
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
