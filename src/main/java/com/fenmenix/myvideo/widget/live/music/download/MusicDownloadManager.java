/*
 * Process-wide singleton that runs ZipExtractTask jobs and AsyncTasks on one shared cached thread
 * pool. startDownload starts at most one task per identifier and records it in a map. The entry
 * stays until removeTask or destroy clears it. destroy shuts down the pool and drops the instance,
 * so the next getInstance builds a fresh manager with a new pool.
 */
package com.fenmenix.myvideo.widget.live.music.download;

import android.os.AsyncTask;
import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 音乐下载任务管理器
 *
 */
public class MusicDownloadManager {

    private static MusicDownloadManager instance;
    private ExecutorService executor;
    /**
     * Keyed by identifier, and entries are removed only by removeTask or destroy.
     */
    private HashMap<String, ZipExtractTask> tasks;
    private DownloadCallback listener;

    private MusicDownloadManager() {
        executor = Executors.newCachedThreadPool();
        tasks = new HashMap<>();
    }
    
    public static MusicDownloadManager getInstance() {
        if(instance == null) {
            instance = new MusicDownloadManager();
        }
        return instance;
    }

    /**
     * A repeat call for an identifier that is still mapped does nothing. The url argument is
     * handed to the task as the zip path it extracts. The listener is captured when the task is
     * built, so call setListener first.
     */
    public void startDownload(String identify, String url) {
        ZipExtractTask task = tasks.get(identify);
        if(task == null) {
            task = new ZipExtractTask(identify, url, listener);
            executor.execute(task);
            tasks.put(identify, task);
        }
    }

    public void removeTask(String identify) {
        tasks.remove(identify);
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public <T> void executeTask(AsyncTask task, T... params) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(!executor.isShutdown()) {
                // Once the pool is shut down, the task is silently not run.
                task.executeOnExecutor(executor, params);
            }
        } else {
            // Below HONEYCOMB, AsyncTask.execute is used and the shared pool is bypassed.
            task.execute(params);
        }
    }

    public void destroy() {
        // shutdown lets tasks that are already running finish, and they keep the listener they
        // were built with.
        executor.shutdown();
        tasks.clear();
        instance = null;
        listener = null;
    }
}
