/*
 * Implements the task-dialog presenter with every method empty, so calls to loading or destroy
 * have no effect.
 */
package com.fenmenix.myvideo.live.task.contentWindow;

/**
 * 直播任务Presenter
 */

public class LiveRoomTaskPresenter implements LiveRoomTaskContract.Presenter {

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void destroy() {

    }
}
