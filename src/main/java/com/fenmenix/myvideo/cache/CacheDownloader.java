/*
 * Fetches a URL into a cache folder per type on a pool of three worker threads, and reports
 * progress, success or failure to a CacheListener on the main thread. The cache file's name is
 * derived from the URL, so a repeated request finds the file on disk and is answered without any
 * network call. Bytes are written to a temp file named per worker thread and renamed to the final
 * name only after the stream ends. A failed download deletes its temp file.
 */
package com.fenmenix.myvideo.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmenix.myvideo.util.cache.FileCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a file into the app's cache, one folder per CacheFileType, and tells the listener on
 * the main thread. A file already there is reported at once.
 */
public class CacheDownloader {

    private static CacheDownloader instance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CacheDownloader(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that first calls made at the same time create only one instance; the context
     * passed on later calls is ignored.
     */
    public static synchronized CacheDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDownloader(context);
        }
        return instance;
    }

    /** Where the file of this url is kept. */
    private File getCacheFile(String url, CacheConsts.CacheFileType type) {
        // Uses the external cache folder when there is one, else the internal one.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // One folder per type, named by the enum constant in lower case.
        File dir = new File(root, type.name().toLowerCase());
        String name = FileCacheUtils.md5(url);
        int dot = url.lastIndexOf('.');
        // The extension is kept only when the last dot comes after the last slash: a path ending
        // in clip.mp4 keeps ".mp4", one ending in clip gets none, and a dot only in the host is
        // ignored.
        if (dot > url.lastIndexOf('/')) {
            name += url.substring(dot);
        }
        return new File(dir, name);
    }

    public void download(final String url, final CacheConsts.CacheFileType type, final CacheListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File target = getCacheFile(url, type);
                // An existing file counts as complete, since only finished downloads get the final
                // name.
                if (target.exists()) {
                    notifySuccess(url, target, listener);
                    return;
                }
                // The worker's thread id in the temp name stops two workers fetching the same URL
                // from writing into one file.
                File temp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
                HttpURLConnection connection = null;
                try {
                    // Creates the type's folder on first use.
                    target.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    int code = connection.getResponseCode();
                    // Any status other than 200 counts as failure and goes to the catch below.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + code);
                    }
                    // -1 when the server sends no length; it is passed to the listener as is.
                    final long max = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            // One main-thread post per buffer read, up to 8192 bytes each.
                            notifyProgress(url, current, max, listener);
                        }
                    } finally {
                        // Both streams are closed before the rename, whether the loop ended or
                        // threw.
                        out.close();
                        in.close();
                    }
                    // A failed rename is thrown into the catch, which deletes the temp file and
                    // reports failure.
                    if (!temp.renameTo(target)) {
                        throw new IOException("can't move " + temp + " to " + target);
                    }
                    notifySuccess(url, target, listener);
                } catch (final Exception e) {
                    // Any exception, HTTP status errors included, deletes the partial temp file
                    // before the listener is told.
                    temp.delete();
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(url, e, e.getMessage());
                            }
                        });
                    }
                } finally {
                    // The connection is released on every path, success or failure.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void notifySuccess(final String url, final File file, final CacheListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(url, file);
            }
        });
    }

    private void notifyProgress(final String url, final long current, final long max, final CacheListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProcessChange(url, current, max);
            }
        });
    }
}
