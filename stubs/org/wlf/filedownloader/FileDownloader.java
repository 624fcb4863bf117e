// Stand-in for FileDownloader (wlfcolin, not served): a small downloader over HttpURLConnection.
// Download records are kept in memory for the process; status callbacks come on the main thread.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FileDownloader {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * This stub keeps download records only in this in-memory map, so they last only as long as
     * the process. FileDownloader keeps them in a database, so they survive restarts.
     */
    private static final Map<String, DownloadFileInfo> RECORDS = new LinkedHashMap<>();
    private static final Map<String, Future<?>> RUNNING = new LinkedHashMap<>();
    private static final List<OnFileDownloadStatusListener> LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile FileDownloadConfiguration configuration;
    private static ExecutorService executor;

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration config) {
        if (configuration != null) {
            return;
        }
        configuration = config;
        executor = Executors.newFixedThreadPool(config.downloadTaskSize);
    }

    public static boolean isInit() {
        return configuration != null;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        LISTENERS.remove(listener);
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        synchronized (RECORDS) {
            DownloadFileInfo info = RECORDS.get(url);
            if (info != null && info.status == Status.DOWNLOAD_STATUS_COMPLETED && !new File(info.getFilePath()).exists()) {
                info.status = Status.DOWNLOAD_STATUS_FILE_NOT_EXIST;
            }
            return info;
        }
    }

    public static List<DownloadFileInfo> getDownloadFiles() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS.values());
        }
    }

    public static void createAndStart(String url, String saveDir, String fileName) {
        checkInit();
        String dir = saveDir != null ? saveDir : configuration.fileDownloadDir;
        String name = fileName;
        if (name == null || name.isEmpty()) {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) {
                path = path.substring(0, q);
            }
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = String.valueOf(url.hashCode());
            }
        }
        DownloadFileInfo info;
        synchronized (RECORDS) {
            info = RECORDS.get(url);
            if (info == null || info.status == Status.DOWNLOAD_STATUS_FILE_NOT_EXIST) {
                info = new DownloadFileInfo(url, dir, name);
                RECORDS.put(url, info);
            }
        }
        submit(info, false);
    }

    public static void start(String url) {
        checkInit();
        DownloadFileInfo info = getDownloadFile(url);
        if (info == null) {
            createAndStart(url, null, null);
        } else {
            submit(info, false);
        }
    }

    public static void reStart(String url) {
        checkInit();
        DownloadFileInfo info = getDownloadFile(url);
        if (info == null) {
            createAndStart(url, null, null);
            return;
        }
        pause(url);
        new File(info.getFilePath()).delete();
        info.downloadedSize = 0;
        info.fileSize = -1;
        submit(info, true);
    }

    public static void pause(String url) {
        Future<?> f;
        synchronized (RUNNING) {
            f = RUNNING.remove(url);
        }
        if (f != null) {
            f.cancel(true);
        }
    }

    public static void pauseAll() {
        List<String> urls;
        synchronized (RUNNING) {
            urls = new ArrayList<>(RUNNING.keySet());
        }
        for (String url : urls) {
            pause(url);
        }
    }

    public static void delete(String url, boolean deleteDownloadedFileInPath, OnDeleteDownloadFileListener listener) {
        DownloadFileInfo info = getDownloadFile(url);
        if (info == null) {
            if (listener != null) {
                MAIN.post(() -> listener.onDeleteDownloadFileFailed(null,
                        new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason("no record of " + url,
                                OnDeleteDownloadFileListener.DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST)));
            }
            return;
        }
        if (listener != null) {
            MAIN.post(() -> listener.onDeleteDownloadFilePrepared(info));
        }
        pause(url);
        synchronized (RECORDS) {
            RECORDS.remove(url);
        }
        if (deleteDownloadedFileInPath) {
            new File(info.getFilePath()).delete();
        }
        if (listener != null) {
            MAIN.post(() -> listener.onDeleteDownloadFileSuccess(info));
        }
    }

    public static synchronized void release() {
        pauseAll();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        configuration = null;
    }

    // ---- internals ----

    private static void checkInit() {
        if (configuration == null) {
            throw new IllegalStateException("FileDownloader is not initialized");
        }
    }

    private static void submit(DownloadFileInfo info, boolean fresh) {
        String url = info.getUrl();
        synchronized (RUNNING) {
            if (RUNNING.containsKey(url)) {
                return;
            }
            if (!fresh && info.status == Status.DOWNLOAD_STATUS_COMPLETED) {
                notifyStatus(info);
                return;
            }
            info.status = Status.DOWNLOAD_STATUS_WAITING;
            notifyStatus(info);
            RUNNING.put(url, executor.submit(() -> run(info)));
        }
    }

    private static void run(DownloadFileInfo info) {
        int retries = configuration == null ? 0 : configuration.retryDownloadTimes;
        Exception last = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                download(info);
                finish(info, Status.DOWNLOAD_STATUS_COMPLETED, null);
                return;
            } catch (InterruptedException e) {
                finish(info, Status.DOWNLOAD_STATUS_PAUSED, null);
                return;
            } catch (Exception e) {
                last = e;
                if (Thread.currentThread().isInterrupted()) {
                    finish(info, Status.DOWNLOAD_STATUS_PAUSED, null);
                    return;
                }
            }
        }
        finish(info, Status.DOWNLOAD_STATUS_ERROR, last);
    }

    private static void download(DownloadFileInfo info) throws Exception {
        setStatus(info, Status.DOWNLOAD_STATUS_PREPARING);
        File file = new File(info.getFilePath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long existing = file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        int timeout = configuration == null ? 15000 : configuration.connectTimeout;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (existing > 0) {
            conn.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code == 416 && existing > 0) {
                info.fileSize = existing;
                info.downloadedSize = existing;
                return;
            }
            if (code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long base = append ? existing : 0;
            long length = conn.getContentLengthLong();
            info.fileSize = length < 0 ? -1 : base + length;
            info.downloadedSize = base;
            setStatus(info, Status.DOWNLOAD_STATUS_PREPARED);
            long startTime = SystemClock.uptimeMillis();
            long lastNotice = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buf, 0, n);
                    info.downloadedSize += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastNotice >= 300) {
                        lastNotice = now;
                        float seconds = Math.max(1, now - startTime) / 1000f;
                        float speedKbs = (info.downloadedSize - base) / 1024f / seconds;
                        long remaining = info.fileSize > 0 && speedKbs > 0
                                ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speedKbs) : -1;
                        info.status = Status.DOWNLOAD_STATUS_DOWNLOADING;
                        MAIN.post(() -> {
                            for (OnFileDownloadStatusListener l : LISTENERS) {
                                l.onFileDownloadStatusDownloading(info, speedKbs, remaining);
                            }
                        });
                    }
                }
            }
            if (info.fileSize < 0) {
                info.fileSize = info.downloadedSize;
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void setStatus(DownloadFileInfo info, int status) {
        info.status = status;
        notifyStatus(info);
    }

    private static void finish(DownloadFileInfo info, int status, Exception error) {
        synchronized (RUNNING) {
            RUNNING.remove(info.getUrl());
        }
        info.status = status;
        if (status == Status.DOWNLOAD_STATUS_ERROR) {
            // This stub always reports TYPE_NETWORK_DENIED with only the exception's message,
            // whatever the cause. The library picks the fail type from the cause, for example
            // TYPE_URL_ILLEGAL.
            FileDownloadStatusFailReason reason = new FileDownloadStatusFailReason(
                    error == null ? "download failed" : String.valueOf(error.getMessage()),
                    FileDownloadStatusFailReason.TYPE_NETWORK_DENIED);
            MAIN.post(() -> {
                for (OnFileDownloadStatusListener l : LISTENERS) {
                    l.onFileDownloadStatusFailed(info.getUrl(), info, reason);
                }
            });
        } else {
            notifyStatus(info);
        }
    }

    private static void notifyStatus(DownloadFileInfo info) {
        int status = info.status;
        MAIN.post(() -> {
            for (OnFileDownloadStatusListener l : LISTENERS) {
                switch (status) {
                    case Status.DOWNLOAD_STATUS_WAITING:
                        l.onFileDownloadStatusWaiting(info);
                        break;
                    case Status.DOWNLOAD_STATUS_PREPARING:
                        l.onFileDownloadStatusPreparing(info);
                        break;
                    case Status.DOWNLOAD_STATUS_PREPARED:
                        l.onFileDownloadStatusPrepared(info);
                        break;
                    case Status.DOWNLOAD_STATUS_PAUSED:
                        l.onFileDownloadStatusPaused(info);
                        break;
                    case Status.DOWNLOAD_STATUS_COMPLETED:
                        l.onFileDownloadStatusCompleted(info);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
