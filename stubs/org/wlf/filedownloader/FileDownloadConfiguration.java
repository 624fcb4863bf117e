// Stand-in for FileDownloader (wlfcolin, not served): a small downloader over HttpURLConnection (see FileDownloader).
package org.wlf.filedownloader;

import android.content.Context;

public class FileDownloadConfiguration {
    final Context context;
    final String fileDownloadDir;
    final int downloadTaskSize;
    final int retryDownloadTimes;
    final int connectTimeout;

    private FileDownloadConfiguration(Builder builder) {
        this.context = builder.context;
        this.fileDownloadDir = builder.fileDownloadDir;
        this.downloadTaskSize = builder.downloadTaskSize;
        this.retryDownloadTimes = builder.retryDownloadTimes;
        this.connectTimeout = builder.connectTimeout;
    }

    public static class Builder {
        private final Context context;
        private String fileDownloadDir;
        private int downloadTaskSize = 2;
        private int retryDownloadTimes = 0;
        private int connectTimeout = 15000;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.fileDownloadDir = this.context.getFilesDir().getAbsolutePath() + "/file_downloader";
        }

        public Builder configFileDownloadDir(String dir) {
            if (dir != null && !dir.isEmpty()) {
                fileDownloadDir = dir;
            }
            return this;
        }

        public Builder configDownloadTaskSize(int size) {
            if (size > 0) {
                downloadTaskSize = size;
            }
            return this;
        }

        public Builder configRetryDownloadTimes(int times) {
            if (times >= 0) {
                retryDownloadTimes = times;
            }
            return this;
        }

        public Builder configConnectTimeout(int timeoutMs) {
            if (timeoutMs > 0) {
                connectTimeout = timeoutMs;
            }
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(this);
        }
    }
}
