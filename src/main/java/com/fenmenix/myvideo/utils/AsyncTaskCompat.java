package com.fenmenix.myvideo.utils;

import android.os.AsyncTask;

/** An AsyncTask that can be run one after another on the serial executor. */
public abstract class AsyncTaskCompat<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeSerially(Params... params) {
        return executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
    }
}
