/*
 * Lets callers obtain IO, computation and main-thread RxJava schedulers without naming them, so
 * either shown implementation can be swapped in.
 */
package com.fenmenix.myvideo.util.user;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * 提供rx的schedulers方面的接口.
 */
public interface SchedulerProvider {
    @NonNull
    Scheduler getIoScheduler();

    @NonNull
    Scheduler getComputationScheduler();

    @NonNull
    Scheduler getMainThreadScheduler();
}
