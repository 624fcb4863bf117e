package com.fenmenix.myvideo.widget;

/**
 * Calls SystemDialog.handleResult with a listener captured at creation. It can be posted and run
 * later, on whichever thread executes it.
 */
final class DialogResultRunnable implements Runnable {
    private final SystemDialog dialog;
    private final SystemDialog.OnResultListener listener;

    private DialogResultRunnable(SystemDialog dialog, SystemDialog.OnResultListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    private static Runnable createRunnable(SystemDialog dialog, SystemDialog.OnResultListener listener) {
        return new DialogResultRunnable(dialog, listener);
    }

    public static Runnable newRunnable(SystemDialog dialog, SystemDialog.OnResultListener listener) {
        return new DialogResultRunnable(dialog, listener);
    }

    @Override
    public void run() {
        dialog.handleResult(listener);
    }
}
