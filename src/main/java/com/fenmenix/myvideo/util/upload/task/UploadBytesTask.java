/*
 * Captures an UploadTarget and a byte array, and when run passes the array to handleBytes. The
 * array is stored as given, not copied, so the target sees any changes made to it before run.
 */
package com.fenmenix.myvideo.util.upload.task;

/**
 * 把数据交给 target 处理的 Task。
 */
final class UploadBytesTask implements Runnable {
    private final UploadTarget target;
    private final byte[] data;

    private UploadBytesTask(UploadTarget target, byte[] data) {
        this.target = target;
        this.data = data;
    }

    private static Runnable createInstance(UploadTarget target, byte[] data) {
        return new UploadBytesTask(target, data);
    }

    public static Runnable create(UploadTarget target, byte[] data) {
        return new UploadBytesTask(target, data);
    }

    @Override
    public void run() {
        target.handleBytes(data);
    }
}
