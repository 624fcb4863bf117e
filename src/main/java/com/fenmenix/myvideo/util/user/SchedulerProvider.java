package com.fenmenix.myvideo.util.user;

import android.support.annotation.NonNull;

import rx.g_2;

/**
 * 提供rx的schedulers方面的接口.
 */
public interface SchedulerProvider {
    /**
     * Implementations must not return null, so callers may use the result without a null check.
     */
    @NonNull
    g_2 getIoScheduler();

    @NonNull
    g_2 getComputationScheduler();

    @NonNull
    g_2 getMainThreadScheduler();
}
