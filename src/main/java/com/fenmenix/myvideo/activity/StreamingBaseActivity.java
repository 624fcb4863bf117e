/*
 * Ties the activity's lifecycle to the camera streaming manager and reacts to its state callbacks.
 * onResume, onPause and onDestroy forward to the manager only when a subclass has created one.
 * onPause also clears the ready flag and stops the timer. onStateChanged starts streaming on a new
 * thread when the manager is ready. It starts the chronometer from zero when streaming begins and
 * stops it on shutdown, posting both timer changes to the UI thread.
 */
package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.TextView;

import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.pili.pldroid.streaming.CameraStreamingManager;

import org.json.JSONObject;

/**
 * 推流页面基类: holds the streaming manager and follows its states. When the manager is ready the
 * stream starts; the time view runs while streaming. Subclasses create mCameraStreamingManager in
 * init() and register this activity as its state listener.
 */
public abstract class StreamingBaseActivity extends BaseActivity implements CameraStreamingManager.StreamingStateListener {

    /** 流状态 (CameraStreamingManager.STATE) */
    protected static final int STATE_READY = 1;
    protected static final int STATE_STREAMING = 3;
    protected static final int STATE_SHUTDOWN = 4;

    protected CameraStreamingManager mCameraStreamingManager;
    /** 推流地址 */
    protected JSONObject mJSONObject;
    protected TextView mSatusTextView;
    protected Chronometer mTimeTxt;
    protected boolean mIsReady;

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so a ready flag does not outlive it; only the next READY callback sets
        // it again.
        mIsReady = false;
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }
        // The chronometer is stopped here as well as on SHUTDOWN, so pausing during a stream halts
        // the shown time.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.destroy();
        }
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        switch (state) {
            case STATE_READY:
                mIsReady = true;
                // startStreaming runs on its own thread rather than on the thread that delivered
                // the callback. The null check is repeated inside the thread because the field is
                // read again when the thread runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraStreamingManager != null) {
                            mCameraStreamingManager.startStreaming();
                        }
                    }
                }).start();
                break;
            case STATE_STREAMING:
                // The chronometer is a view, so starting it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimeTxt != null) {
                            // Setting the base to the current elapsed time makes each stream start
                            // count from 00:00.
                            mTimeTxt.setBase(SystemClock.elapsedRealtime());
                            mTimeTxt.start();
                        }
                    }
                });
                break;
            case STATE_SHUTDOWN:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopTimer();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        // Returns false for every state.
        return false;
    }

    private void stopTimer() {
        if (mTimeTxt != null) {
            mTimeTxt.stop();
        }
    }
}
