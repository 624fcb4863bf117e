package com.fenmenix.myvideo.init;

import rx.d_2;
import rx.h.c_2;
import rx.j_2;

/**
 * App初始化类, 通过RxJava发出各个初始化任务
 */
public class AppInitializer {

    /**
     * 初始化
     */
    public void init() {
        // Runs the task list from InitAction; InitAction.m passes its argument to registerTasks,
        // which queues the cache warm before the config load.
        d_2.a(InitAction.getInstance())
                .f(c_2.yx())
                .aaF();
    }

    /**
     * 注册初始化任务
     *
     * @param subscriber 订阅者
     */
    static void registerTasks(j_2 subscriber) {
        // Order matters: the cache warm task is emitted before the config load task.
        subscriber.n(CacheWarmTask.getInstance());
        subscriber.n(ConfigLoadTask.getInstance());
    }

    static void warmCache() {

    }

    static void loadConfig() {

    }
}
