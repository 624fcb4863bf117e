// Stand-in for FileDownloader (wlfcolin, not served): a small downloader over HttpURLConnection (see FileDownloader).
package org.wlf.filedownloader;

import java.io.File;

public class DownloadFileInfo {
    private final String url;
    private final String fileDir;
    private final String fileName;
    volatile long fileSize = -1;
    volatile long downloadedSize;
    volatile int status;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return new File(fileDir, fileName).getAbsolutePath();
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }
}
