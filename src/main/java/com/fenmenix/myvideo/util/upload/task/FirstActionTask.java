/*
 * Adapts an UploadTarget to Runnable, so running the task calls performFirstAction on that target.
 */
package com.fenmenix.myvideo.util.upload.task;

final class FirstActionTask implements Runnable {
    private final UploadTarget target;

    private FirstActionTask(UploadTarget target) {
        this.target = target;
    }

    private static Runnable createInstance(UploadTarget target) {
        return new FirstActionTask(target);
    }

    /**
     * Public factory and the only way outside the class to build one, since the constructor is
     * private.
     */
    public static Runnable create(UploadTarget target) {
        return new FirstActionTask(target);
    }

    @Override
    public void run() {
        target.performFirstAction();
    }
}
