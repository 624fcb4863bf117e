/*
 * Implements PlaybackListener with empty bodies for every callback, so a registered instance
 * receives the progress, state, failure and success events for any id and ignores them all.
 */
package com.fenmenix.myvideo.widget.touch;

import com.fenmenix.myvideo.util.dm.task.listener.PlaybackListener;

public class BerrySuccessAction implements PlaybackListener {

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
    public void onWait(long id) {

    }

    @Override
    public void onCancel(long id) {

    }

    @Override
    public void onFailure(long id) {

    }

    @Override
    public void onSuccess(long id) {

    }
}
