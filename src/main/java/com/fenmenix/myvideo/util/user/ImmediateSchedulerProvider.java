package com.fenmenix.myvideo.util.user;

import android.support.annotation.NonNull;

import rx.g_2;

/**
 * 三种调度器均返回同一个调度器的实现.
 */
public class ImmediateSchedulerProvider implements SchedulerProvider {
    @Override
    @NonNull
    public g_2 getIoScheduler() {
        // All three getters make the same call, so IO, computation and main-thread work share one
        // scheduler.
        return rx.h.c_2.aeX();
    }

    @Override
    @NonNull
    public g_2 getComputationScheduler() {
        return rx.h.c_2.aeX();
    }

    @Override
    @NonNull
    public g_2 getMainThreadScheduler() {
        return rx.h.c_2.aeX();
    }
}
