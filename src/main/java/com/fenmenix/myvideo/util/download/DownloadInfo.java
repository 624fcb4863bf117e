package com.fenmenix.myvideo.util.download;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/** One download: where it comes from and goes to, its state and progress (stored by DbUtils). */
public class DownloadInfo {

    /** Row id, filled by DbUtils.saveBindingId. */
    public long id;

    @Transient
    public HttpHandler<File> httpHandler;

    public HttpHandler.State state;
    public String fileUrl;
    public String fileName;
    public String fileSavePath;
    /** Version of the downloaded file, as the server gave it. */
    public String version;
    public long fileLength;
    public long cacheSize;
    public long createTime;
    public long successTime;
}
