package com.fenmenix.myvideo.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background worker of the main page: init() starts it when the page is created, destroy() stops
 * it when the page goes away.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private ExecutorService executor;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void destroy() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
