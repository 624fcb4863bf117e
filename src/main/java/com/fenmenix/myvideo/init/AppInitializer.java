package com.fenmenix.myvideo.init;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * App初始化类, 通过RxJava发出各个初始化任务
 */
public class AppInitializer {

    /**
     * 初始化
     */
    public void init() {
        // Runs the task list from InitAction; InitAction.call passes its argument to registerTasks,
        // which queues the cache warm before the config load.
        Observable.create(InitAction.getInstance())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object task) {
                        ((Runnable) task).run();
                    }
                });
    }

    /**
     * 注册初始化任务
     *
     * @param subscriber 订阅者
     */
    static void registerTasks(Subscriber subscriber) {
        // Order matters: the cache warm task is emitted before the config load task.
        subscriber.onNext(CacheWarmTask.getInstance());
        subscriber.onNext(ConfigLoadTask.getInstance());
    }

    static void warmCache() {

    }

    static void loadConfig() {

    }
}
