/*
 * Shared Runnable that AppInitializer.registerTasks emits second; running it calls
 * AppInitializer.loadConfig on the computation scheduler.
 */
package com.fenmenix.myvideo.init;

final class ConfigLoadTask implements Runnable {
    private final static ConfigLoadTask INSTANCE = new ConfigLoadTask();

    private ConfigLoadTask() {

    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        AppInitializer.loadConfig();
    }
}
