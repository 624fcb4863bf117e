/*
 * enqueueTask records a TaskInfo under a new id, and waitForTask later starts a thread that
 * streams the url into a file. Progress is posted to the main looper through a Handler, and only
 * while a listener is set. setDownloadListener should run before enqueueTask, which reads the save
 * folder and chunk cap at that moment. The chunk count is stored, but the download uses a single
 * connection.
 */
package com.fenmenix.myvideo.util.dm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmenix.myvideo.util.dm.database.model.TaskInfo;
import com.fenmenix.myvideo.util.dm.task.listener.PlaybackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file into a folder in its own thread and reports progress to a PlaybackListener on
 * the main thread. Used where the system DownloadManager is not available.
 */
public class DownloadManagerPro {

    private final Context context;
    /**
     * Tasks stay in the map after they finish.
     */
    private final Map<Integer, TaskInfo> tasks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String saveFolder;
    private int maxChunks;
    private PlaybackListener listener;
    /**
     * Ids start at 1 and grow by one per enqueue.
     */
    private int nextId = 1;

    public DownloadManagerPro(Context context) {
        this.context = context;
    }

    /** Folder new tasks save to, most chunks per task, and who is told of progress. */
    public void setDownloadListener(String saveFolder, int maxChunks, PlaybackListener listener) {
        this.saveFolder = saveFolder;
        this.maxChunks = maxChunks;
        this.listener = listener;
    }

    /** Adds a task and returns its id; the download starts with waitForTask. */
    public synchronized int enqueueTask(String saveName, String url, int chunks, String folder,
                                        boolean overwrite, boolean priority) {
        TaskInfo task = new TaskInfo();
        task.id = nextId++;
        task.name = saveName;
        task.url = url;
        // A cap of 0 or less means no cap: 8 chunks with maxChunks 4 gives 4, and with maxChunks 0
        // gives 8.
        task.chunks = Math.min(chunks, maxChunks > 0 ? maxChunks : chunks);
        // A null folder falls back to the folder given to setDownloadListener.
        task.saveAddress = folder != null ? folder : saveFolder;
        String path = url.split("\\?")[0];
        int dot = path.lastIndexOf('.');
        task.extension = dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
        task.priority = priority;
        // Stored as the inverse of overwrite; the download itself always writes the file afresh.
        task.resumable = !overwrite;
        tasks.put(task.id, task);
        return task.id;
    }

    /** Starts the task's download. */
    public void waitForTask(int id) throws IOException {
        final TaskInfo task = tasks.get(id);
        if (task == null) {
            throw new IOException("no download task " + id);
        }
        // Each call starts its own thread, even for a task that is already running.
        new Thread(() -> download(task), "DownloadManagerPro-" + id).start();
    }

    private void download(TaskInfo task) {
        final long id = task.id;
        // The runnable reads listener when it runs on the main thread; post drops it if listener
        // is null when posting.
        post(() -> listener.onStart(id));
        HttpURLConnection connection = null;
        try {
            File dir = new File(task.saveAddress);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // With an empty extension the file is named after the task alone, with no trailing
            // dot.
            File file = new File(dir, task.extension.isEmpty() ? task.name : task.name + "." + task.extension);
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            // getContentLength gives -1 when the size is unknown; then total stays non-positive
            // and no progress events are sent.
            long total = connection.getContentLength();
            task.size = total;
            long done = 0;
            long start = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Percent is done*100/total, so 4096 of 8192 bytes gives 50.0. Speed is
                        // bytes per second: 4096 bytes in 500 ms gives 8192. Elapsed is at least 1
                        // ms so the division never divides by zero.
                        final double percent = done * 100.0 / total;
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        final long speed = done * 1000 / elapsed;
                        task.percent = (int) percent;
                        // One event is posted per buffer read, up to 8192 bytes each.
                        post(() -> listener.onProgress(id, percent, speed));
                    }
                }
            }
            // Posted only after the try-with-resources has closed both streams, so the file is
            // complete.
            post(() -> listener.onSuccess(id));
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including a malformed url, ends in onFailure; the partly written
            // file is left in place.
            post(() -> listener.onFailure(id));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable r) {
        if (listener != null) {
            mainHandler.post(r);
        }
    }
}
