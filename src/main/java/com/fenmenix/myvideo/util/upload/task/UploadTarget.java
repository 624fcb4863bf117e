package com.fenmenix.myvideo.util.upload.task;

/** What the upload tasks act on: the two request steps and the bytes of a response. */
interface UploadTarget {

    void performFirstAction();

    void performSecondAction();

    void handleBytes(byte[] data);
}
