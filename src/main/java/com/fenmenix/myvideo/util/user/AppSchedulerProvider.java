/*
 * Supplies the real RxJava schedulers: the shared IO and computation pools, and the Android
 * main-thread scheduler. Only one instance is ever created, lazily on the first getInstance call,
 * and callers needing the three schedulers use it through SchedulerProvider.
 */
package com.fenmenix.myvideo.util.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分别提供IO、计算和主线程的schedulers
 */
public class AppSchedulerProvider implements SchedulerProvider {

    @Nullable
    private static AppSchedulerProvider instance;

    private AppSchedulerProvider() {

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static AppSchedulerProvider getInstance(){
        if (instance == null) {
            instance = new AppSchedulerProvider();
        }
        return instance;
    }

    @Override
    @NonNull
    public Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    @Override
    @NonNull
    public Scheduler getComputationScheduler() {
        return Schedulers.computation();
    }

    @Override
    @NonNull
    public Scheduler getMainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
