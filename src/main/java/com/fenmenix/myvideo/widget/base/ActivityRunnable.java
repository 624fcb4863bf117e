/*
 * Wraps a BaseActivity in a Runnable whose run calls that activity's runPostedAction. Instances
 * come only from create, which goes through the private wrap and constructor.
 */
package com.fenmenix.myvideo.widget.base;

/**
 * Activity 执行 <b>Runnable</b>
 *
 */
final class ActivityRunnable implements Runnable {

    private final BaseActivity activity;

    private ActivityRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    private static Runnable wrap(BaseActivity activity) {
        return new ActivityRunnable(activity);
    }

    public static Runnable create(BaseActivity activity) {
        return ActivityRunnable.wrap(activity);
    }

    @Override
    public void run() {
        activity.runPostedAction();
    }
}
