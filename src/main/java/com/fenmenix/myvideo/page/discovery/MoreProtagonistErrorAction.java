/*
 * An RxJava Action1 used for errors. call() casts the value it receives to Throwable and passes it
 * to the static MoreProtagonistActivity.deliverLoadFailure, along with the activity and the
 * boolean fixed at creation.
 */
package com.fenmenix.myvideo.page.discovery;


import rx.functions.Action1;

final class MoreProtagonistErrorAction implements Action1 {
    private final MoreProtagonistActivity activity;
    /**
     * Passed unchanged to deliverLoadFailure, which gives it its meaning.
     */
    private final boolean flag;

    private MoreProtagonistErrorAction(MoreProtagonistActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    private static Action1 createInternal(MoreProtagonistActivity activity, boolean flag) {
        return new MoreProtagonistErrorAction(activity, flag);
    }

    public static Action1 create(MoreProtagonistActivity activity, boolean flag) {
        return createInternal(activity, flag);
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable throws ClassCastException here.
        MoreProtagonistActivity.deliverLoadFailure(activity, flag, (Throwable) throwable);
    }
}
