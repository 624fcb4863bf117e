package com.fenmenix.myvideo.util.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Runs the request on the io scheduler and delivers on the main thread. */
public class SchedulerTransformer {

    public static <T> Observable.Transformer<T, T> create() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
