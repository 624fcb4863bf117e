package com.fenmenix.myvideo.page.personal;

/**
 * Calls reload on every run, so each posting of this task triggers another reload.
 */
final class TransactionDetailsRunnable implements Runnable {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsRunnable(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static Runnable create(TransactionDetailsActivity activity) {
        return new TransactionDetailsRunnable(activity);
    }

    public static Runnable of(TransactionDetailsActivity activity) {
        return new TransactionDetailsRunnable(activity);
    }

    @Override
    public void run() {
        activity.reload();
    }
}
