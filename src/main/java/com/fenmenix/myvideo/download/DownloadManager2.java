/*
 * Wraps the static FileDownloader API in one shared instance and adds a second kind of job.
 * ZipExtractTask jobs run on a thread pool and report back through onSuccess and onFailure, which
 * pass the result on to each registered DownloadResultListener. init configures FileDownloader for
 * the start, lookup and delete calls. release pauses all downloads, frees the library, shuts the
 * pool and clears the listeners and pendingTasks. pendingTasks is keyed by url and shared by
 * enqueueDownload, downloadWithCallback and both callbacks, so a url has at most one live extract
 * task.
 */
package com.fenmenix.myvideo.download;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.widget.live.music.download.DownloadCallback;
import com.fenmenix.myvideo.widget.live.music.download.ZipExtractTask;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * Process-wide singleton over the static FileDownloader calls; it also runs ZipExtractTask jobs and gets their
 * results back as their DownloadCallback.
 */
public class DownloadManager2 implements DownloadCallback {

    public static final int RETRY_TIMES = 3;
    private static volatile DownloadManager2 instance;
    /**
     * Read once when the singleton is built; init uses it for both the library configuration and
     * the cache path.
     */
    private Context mContext = Appli.getContext();
    /**
     * A cached pool reuses an idle thread or makes a new one for each enqueued task, so extract
     * jobs for different urls run side by side.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Copy-on-write sets let the callbacks iterate while listeners are added or removed, and a
     * listener added twice is held once.
     */
    private Set<DownloadResultListener> resultListeners = new CopyOnWriteArraySet<>();
    private Set<OnDownloadFinishListener> finishListeners = new CopyOnWriteArraySet<>();

    /**
     * Maps a url to its running extract task; onSuccess or onFailure removes the entry, and the
     * same url can then be enqueued again.
     */
    private HashMap<String, ZipExtractTask> pendingTasks = new HashMap<String, ZipExtractTask>();

    public void init() {
        // The guard makes repeat calls do nothing, so the first configuration stays in force.
        if (!FileDownloader.isInit()) {
            // get default configuration fileRecord.获取默认配置文件
            FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(this.mContext);
            // 配置下载文件保存文件夹
            builder.configFileDownloadDir(CacheDirs.getTypedCachePath(mContext, 1792));
            // 配置同时下载任务数量
            builder.configDownloadTaskSize(3);
            // 配置失败时尝试重试的次数
            builder.configRetryDownloadTimes(5);
            // 配置连接网络超时时间
            builder.configConnectTimeout(25 * 1000);
            FileDownloadConfiguration configuration = builder.build();// build就会返回一个FileDownloadConfiguration
            FileDownloader.init(configuration);
        }
    }

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null test stops two threads that both passed the first
        // test from each constructing one.
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;

    }

    // 注册文件下载监听器
    public void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        FileDownloader.registerDownloadStatusListener(listener);
    }

    // 注销文件下载监听器
    public void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        FileDownloader.unregisterDownloadStatusListener(listener);
    }

    public void addResultListener(DownloadResultListener listener) {
        if (listener != null && !resultListeners.contains(listener)) {
            resultListeners.add(listener);
        }
    }

    public void removeResultListener(DownloadResultListener listener) {

        if (listener != null) {
            resultListeners.remove(listener);
        }
    }

    public void addFinishListener(OnDownloadFinishListener listener) {
        if (listener != null) {
            finishListeners.add(listener);
        }
    }

    public void removeFinishListener(OnDownloadFinishListener listener) {
        if (listener != null) {
            finishListeners.remove(listener);
        }
    }

    /**
     * A url whose record has status 8 goes to FileDownloader.reStart instead of a fresh start; with no dir, fileName
     * is not used.
     */
    public void startDownload(String url, @Nullable String dir, @Nullable String fileName) {
        // A null record falls through to a fresh start.
        DownloadFileInfo fileInfo = FileDownloader.getDownloadFile(url);
        if (fileInfo != null && fileInfo.getStatus() == 8) {
            FileDownloader.reStart(url);
        } else {
            if (dir == null) {
                FileDownloader.start(url);
            } else {
                FileDownloader.createAndStart(url, dir, fileName);
            }
        }
    }

    public void enqueueDownload(String url, String zipPath) {
        // With no zip path, no task is made and nothing is recorded.
        if (zipPath == null) return;

        ZipExtractTask task = null;
        // A task starts only when the url has no live task. Example: enqueueDownload(u, p) called
        // twice before any callback gives one task and one onSuccess or onFailure.
        if (!pendingTasks.containsKey(url) || pendingTasks.get(url) == null) {
            task = new ZipExtractTask(url, zipPath, this);
            executor.execute(task);
            pendingTasks.put(url, task);
        }
    }

    public boolean isInitialized() {
        return FileDownloader.isInit();
    }

    public void downloadWithCallback(final String url) {
        // Deletes the library's record for url with true as the second argument. Only a successful
        // delete tells the finish listeners and cancels the url's extract task; a failed delete
        // does nothing.
        FileDownloader.delete(url, true, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo fileInfo) {
            }

            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo fileInfo) {
                for (OnDownloadFinishListener l : finishListeners) {
                    l.onDownloadComplete(url);
                }
                if(pendingTasks != null) {
                    ZipExtractTask task = pendingTasks.get(url);
                    if (task != null) {
                        task.cancel();
                    }
                }
            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo fileInfo, OnDeleteDownloadFileListener.DeleteDownloadFileFailReason type) {

            }
        });
    }

    public int getDownloadCount() {
        // Counts every record FileDownloader returns, whatever its status.
        return FileDownloader.getDownloadFiles().size();
    }

    public DownloadFileInfo getFileInfo(String url) {
        return FileDownloader.getDownloadFile(url);
    }

    /**
     * The same lookup as getFileInfo, but callable without getInstance.
     */
    public static DownloadFileInfo findFileInfo(String url) {
        return FileDownloader.getDownloadFile(url);
    }


    @Override
    public void onSuccess(String url, File file) {
        // Listeners hear the result before the entry is dropped, so a listener that calls
        // enqueueDownload for this url from inside onFileReady is still ignored.
        for (DownloadResultListener l : resultListeners) {
            l.onFileReady(url, file);
        }
        pendingTasks.put(url, null);
        pendingTasks.remove(url);
    }

    @Override
    public void onFailure(String url, String msg) {
        for (DownloadResultListener l : resultListeners) {
            l.onDownloadError(url, msg);
        }
        pendingTasks.put(url, null);
        pendingTasks.remove(url);
    }


    public void release() {
        if (FileDownloader.isInit()) {
            // Downloads are paused before the library is released.
            FileDownloader.pauseAll();
            FileDownloader.release();
        }

        if (!executor.isShutdown()) {
            // Shutdown lets running extract tasks finish but takes no new ones; after release,
            // enqueueDownload's execute call throws RejectedExecutionException, and the singleton
            // instance is not reset.
            executor.shutdown();
        }

        resultListeners.clear();
        finishListeners.clear();

        if (pendingTasks != null) {
            // Clearing drops only the references; extract tasks that are still running are not
            // cancelled.
            pendingTasks.clear();
        }
    }

}
