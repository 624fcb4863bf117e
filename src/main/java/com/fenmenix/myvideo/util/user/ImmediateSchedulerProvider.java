/*
 * Returns Schedulers.immediate() for all three kinds, so work scheduled through it runs
 * synchronously on the calling thread rather than switching threads.
 */
package com.fenmenix.myvideo.util.user;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 三种调度器均返回同一个调度器的实现.
 */
public class ImmediateSchedulerProvider implements SchedulerProvider {
    @Override
    @NonNull
    public Scheduler getIoScheduler() {
        return Schedulers.immediate();
    }

    @Override
    @NonNull
    public Scheduler getComputationScheduler() {
        return Schedulers.immediate();
    }

    @Override
    @NonNull
    public Scheduler getMainThreadScheduler() {
        return Schedulers.immediate();
    }
}
