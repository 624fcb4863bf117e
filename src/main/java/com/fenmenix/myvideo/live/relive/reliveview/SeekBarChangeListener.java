/*
 * Seek bar listener for NewReLiveView. It pauses while the user drags; on release it updates the
 * elapsed label, seeks, and restarts playback 100 ms later via the owner's mHandler.
 */
package com.fenmenix.myvideo.live.relive.reliveview;

import android.widget.SeekBar;

import com.fenmenix.myvideo.util.CommonUtils;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final NewReLiveView owner;

    SeekBarChangeListener(NewReLiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 播放时 开始滑动 暂停操作
        if (owner.isPlaying()) {
            // pausePlayback sets the state to PAUSE, which lets the delayed startPlayback resume
            // afterwards.
            owner.pausePlayback();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 进度条滑动结束后重置播放进度并开始播放
        String curTime = CommonUtils.formatDuration(seekBar.getProgress());
        owner.mLeftTimeTv.setText(curTime);
        owner.mVideoView.seekTo(seekBar.getProgress());
        owner.mHandler.postDelayed(this::startPlayback, 100);
    }

    final void startPlayback() {
        owner.startPlayback();
    }
}
