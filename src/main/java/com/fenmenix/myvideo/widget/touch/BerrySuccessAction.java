package com.fenmenix.myvideo.widget.touch;

import com.fenmenix.myvideo.util.download.DownloadManager;

/**
 * Implements every PlaybackListener callback with an empty body, so registering it receives all
 * download events and acts on none.
 */
public class BerrySuccessAction implements DownloadManager.Worker.Task.PlaybackListener {

    @Override
    public void onProgress(long id, double fps, long total) {

    }

    @Override
    public void onPause(long id) {

    }

    @Override
    public void onStart(long id) {

    }

    @Override
    public void onResume(long id) {

    }

    @Override
    public void onStop(long id) {

    }

    @Override
    public void onCancel(long id) {

    }

    @Override
    public void onError(long id) {

    }

    @Override
    public void onComplete(long id) {

    }
}
