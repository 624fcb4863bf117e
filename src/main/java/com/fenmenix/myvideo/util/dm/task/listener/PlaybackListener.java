package com.fenmenix.myvideo.util.dm.task.listener;

/** Progress of one DownloadManagerPro task, by task id. */
public interface PlaybackListener {

    void onStart(long id);

    void onWait(long id);

    void onProgress(long id, double progress, long speed);

    void onPause(long id);

    void onResume(long id);

    void onFailure(long id);

    void onSuccess(long id);

    void onCancel(long id);
}
