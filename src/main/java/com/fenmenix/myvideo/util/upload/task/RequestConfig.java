/*
 * Public mutable settings defaulting to timeoutMs 15000, retryIntervalMs 200 and enabled true.
 */
package com.fenmenix.myvideo.util.upload.task;

public class RequestConfig {
    public int timeoutMs = 15000;
    public int retryIntervalMs = 200;
    public boolean enabled = true;
}
