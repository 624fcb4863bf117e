package com.fenmenix.myvideo.page.discovery;


import rx.c.c_2;

/**
 * Failure path of the result action: it keeps the activity and flag, so the error reaches the
 * activity with the same flag.
 */
final class MoreProtagonistErrorAction implements c_2 {
    private final MoreProtagonistActivity activity;
    private final boolean flag;

    private MoreProtagonistErrorAction(MoreProtagonistActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    private static c_2 createInternal(MoreProtagonistActivity activity, boolean flag) {
        return new MoreProtagonistErrorAction(activity, flag);
    }

    public static c_2 create(MoreProtagonistActivity activity, boolean flag) {
        return createInternal(activity, flag);
    }

    @Override
    public void m(Object throwable) {
        // A non-Throwable argument throws ClassCastException before the activity sees it.
        MoreProtagonistActivity.access$7600(activity, flag, (Throwable) throwable);
    }
}
