package com.fenmenix.myvideo.util.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmenix.myvideo.util.download.DownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Caches remote videos in a folder so playback can start from the local file: a download
 * reports when its first prebufferSize bytes are stored, then goes on to the end. At most
 * maxFiles files are kept; the oldest go first.
 */
public class HttpGetProxy {

    private final File dir;
    private final long prebufferSize;
    private final int maxFiles;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> active = Collections.synchronizedSet(new HashSet<String>());

    public HttpGetProxy(Context context, String savePath, int prebufferSize, int maxFiles) {
        this.dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.prebufferSize = prebufferSize;
        this.maxFiles = maxFiles;
    }

    /** Where the video at url is cached. */
    public String getLocalURL(String url) {
        return new File(dir, ProxyUtils.getValidFileName(url)).getAbsolutePath();
    }

    /**
     * Starts caching url (unless it is already complete) and returns the local path. cacheSize,
     * when above 0, replaces the prebuffer size for this download.
     */
    public String startDownload(final String url, long cacheSize, final DownloadCallBack callBack) {
        final File file = new File(getLocalURL(url));
        final long firstPart = cacheSize > 0 ? cacheSize : prebufferSize;
        active.add(file.getAbsolutePath());
        trimCache();
        new Thread(() -> download(url, file, firstPart, callBack), "HttpGetProxy").start();
        return file.getAbsolutePath();
    }

    private void download(String url, File file, long firstPart, final DownloadCallBack callBack) {
        File part = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            if (file.isFile() && total > 0 && file.length() == total) {
                post(callBack::onFirstCacheComplete);
                post(() -> callBack.onSuccess(file.getAbsolutePath()));
                return;
            }
            long done = 0;
            boolean firstReported = false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part = file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (!firstReported && done >= firstPart) {
                        firstReported = true;
                        out.flush();
                        post(callBack::onFirstCacheComplete);
                    }
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot move " + part + " to " + file);
            }
            if (!firstReported) {
                post(callBack::onFirstCacheComplete);
            }
            post(() -> callBack.onSuccess(file.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
            // Only a file this download began to write is removed, not a cached one it never opened.
            if (part != null) {
                part.delete();
            }
            post(callBack::onFailure);
        } finally {
            active.remove(file.getAbsolutePath());
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void trimCache() {
        File[] files = dir.listFiles();
        if (files == null || files.length < maxFiles) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        int excess = files.length - maxFiles + 1;
        for (int i = 0; i < files.length && excess > 0; i++) {
            if (!active.contains(files[i].getAbsolutePath())) {
                files[i].delete();
                excess--;
            }
        }
    }

    private void post(Runnable r) {
        if (r != null) {
            mainHandler.post(r);
        }
    }
}
