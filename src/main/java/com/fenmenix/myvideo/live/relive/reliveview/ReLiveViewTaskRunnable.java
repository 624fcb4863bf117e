package com.fenmenix.myvideo.live.relive.reliveview;

/**
 * Wraps the task so it can be posted as a Runnable. Running it runs the wrapped task.
 */
final class ReLiveViewTaskRunnable implements Runnable {
    private final Runnable mTask;

    private ReLiveViewTaskRunnable(Runnable task) {
        mTask = task;
    }

    private static Runnable newInstance(Runnable task) {
        return new ReLiveViewTaskRunnable(task);
    }

    public static Runnable create(Runnable task) {
        return newInstance(task);
    }

    @Override
    public void run() {
        mTask.run();
    }
}
