package com.fenmenix.myvideo.live.relive.reliveview;

/**
 * Wraps the task so it can be posted as a Runnable. Running it calls performDelayedAction.
 */
final class ReLiveViewTaskRunnable implements Runnable {
    private final NewReLiveView$9 mTask;

    private ReLiveViewTaskRunnable(NewReLiveView$9 task) {
        mTask = task;
    }

    private static Runnable newInstance(NewReLiveView$9 task) {
        return new ReLiveViewTaskRunnable(task);
    }

    public static Runnable create(NewReLiveView$9 task) {
        return newInstance(task);
    }

    @Override
    public void run() {
        mTask.performDelayedAction();
    }
}
