/*
 * Shared Runnable that AppInitializer.registerTasks emits first; running it calls
 * AppInitializer.warmCache on the computation scheduler.
 */
package com.fenmenix.myvideo.init;

final class CacheWarmTask implements Runnable {

    private final static CacheWarmTask INSTANCE = new CacheWarmTask();

    private CacheWarmTask() {

    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        AppInitializer.warmCache();
    }
}
