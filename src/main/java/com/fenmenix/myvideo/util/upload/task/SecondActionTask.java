/*
 * Adapts an UploadTarget to Runnable, so running the task calls performSecondAction on that
 * target.
 */
package com.fenmenix.myvideo.util.upload.task;

final class SecondActionTask implements Runnable {
    private final UploadTarget target;

    private SecondActionTask(UploadTarget target) {
        this.target = target;
    }

    private static Runnable createInstance(UploadTarget target) {
        return new SecondActionTask(target);
    }

    /**
     * Public factory and the only way outside the class to build one, since the constructor is
     * private.
     */
    public static Runnable create(UploadTarget target) {
        return new SecondActionTask(target);
    }

    @Override
    public void run() {
        target.performSecondAction();
    }
}
