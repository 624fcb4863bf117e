package com.fenmenix.myvideo.util.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.g_2;

/**
 * 分别提供IO、计算和主线程的schedulers
 */
public class AppSchedulerProvider implements SchedulerProvider {

    @Nullable
    private static AppSchedulerProvider instance;

    /**
     * Private constructor: the shared instance is only reachable through getInstance().
     */
    private AppSchedulerProvider() {

    }

    /**
     * Synchronized lazy creation, so concurrent first calls still build only one instance.
     */
    public synchronized static AppSchedulerProvider getInstance(){
        if (instance == null) {
            instance = new AppSchedulerProvider();
        }
        return instance;
    }

    @Override
    @NonNull
    public g_2 getIoScheduler() {
        return rx.h.c_2.yw();
    }

    @Override
    @NonNull
    public g_2 getComputationScheduler() {
        return rx.h.c_2.yx();
    }

    @Override
    @NonNull
    public g_2 getMainThreadScheduler() {
        return rx.a.b.a_2.abE();
    }
}
