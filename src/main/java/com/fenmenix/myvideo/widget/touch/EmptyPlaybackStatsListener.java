/*
 * An abstract PlaybackListener whose callbacks do nothing, except onSuccess, which forwards its id
 * to onDownloadComplete. A subclass can override onDownloadComplete alone to act on finished
 * tasks.
 */
package com.fenmenix.myvideo.widget.touch;

import com.fenmenix.myvideo.util.dm.task.listener.PlaybackListener;

/**
 * Download listener with empty callbacks; a finished download is reported to onDownloadComplete.
 */
public abstract class EmptyPlaybackStatsListener implements PlaybackListener {

    /** 下载完成 */
    public void onDownloadComplete(long id) {
    }

    @Override
    public void onStart(long id) {
    }

    @Override
    public void onWait(long id) {
    }

    @Override
    public void onProgress(long id, double progress, long speed) {
    }

    @Override
    public void onPause(long id) {
    }

    @Override
    public void onResume(long id) {
    }

    @Override
    public void onFailure(long id) {
    }

    @Override
    public void onSuccess(long id) {
        // A subclass that overrides onSuccess without calling super stops onDownloadComplete from
        // being reached.
        onDownloadComplete(id);
    }

    @Override
    public void onCancel(long id) {
    }
}
