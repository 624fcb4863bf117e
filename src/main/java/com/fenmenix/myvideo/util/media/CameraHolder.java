/*
 * Keeps one Camera device open for at most one holder at a time, with mLockCount moving only
 * between 0 and 1. open reuses the kept device when the id matches, reconnecting it and restoring
 * its saved Parameters; otherwise it opens the camera fresh. release stops the preview and closes
 * the device. If keepAlive has set a deadline, closing is put off: a delayed message on a private
 * HandlerThread closes the device later, but only if nobody has reopened it.
 */
package com.fenmenix.myvideo.util.media;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class CameraHolder {
	private static final String TAG = "CameraHolder";
	private static final int MSG_RELEASE_CAMERA = 1;
	/**
	 * Wall-clock time in ms before which an idle device stays open; 0 means no hold, and each open
	 * resets it.
	 */
	private long mKeepBeforeTime = 0;
	private final Handler mHandler;
	private Camera mCameraDevice;
	private Parameters mParameters;
	private int mCameraId = -1;
	private int mNumberOfCameras;
	private int mBackCameraId = -1;
	private int mFrontCameraId = -1;
	private CameraInfo[] mInfo;
	private static CameraHolder instance;

	public static synchronized CameraHolder getInstance() {
		if (instance == null) {
			instance = new CameraHolder();
		}
		return instance;
	}

	public static CameraHolder instance() {
		return getInstance();
	}

	/**
	 * Incremented only by open, after asserting it is 0, and decremented only by release, after
	 * asserting it is 1.
	 */
	private int mLockCount = 0;

	private class CameraHandler extends Handler {
		CameraHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RELEASE_CAMERA:
				// Locks the holder so this check cannot interleave with open; a caller that
				// reopened in the meantime makes the count 1 and the release is skipped.
				synchronized (CameraHolder.this) {
					if (mLockCount == 0)
						releaseIfIdle();
				}
			}
		}
	}

	private CameraHolder() {
		HandlerThread handlerThread = new HandlerThread(TAG);
		handlerThread.start();
		mHandler = new CameraHandler(handlerThread.getLooper());
		mNumberOfCameras = android.hardware.Camera.getNumberOfCameras();
		mInfo = new CameraInfo[mNumberOfCameras];
		for (int i = 0; i < mNumberOfCameras; i++) {
			mInfo[i] = new CameraInfo();
			Camera.getCameraInfo(i, mInfo[i]);
			// Only the first camera of each facing is kept, so faces [front, back, back] give
			// front 0 and back 1; a facing with no camera stays -1.
			if (mBackCameraId == -1 && mInfo[i].facing == CameraInfo.CAMERA_FACING_BACK) {
				mBackCameraId = i;
			}
			if (mFrontCameraId == -1 && mInfo[i].facing == CameraInfo.CAMERA_FACING_FRONT) {
				mFrontCameraId = i;
			}
		}
	}


	public int getNumberOfCameras() {
		return mNumberOfCameras;
	}

	public CameraInfo[] getCameraInfos() {
		return mInfo;
	}

	public synchronized android.hardware.Camera open(int cameraId) throws CameraOpenException {
		CameraUtils.assertTrue(mLockCount == 0);
		// A device kept for another id is closed first, since only one device is held.
		if (mCameraDevice != null && mCameraId != cameraId) {
			mCameraDevice.release();
			mCameraDevice = null;
			mCameraId = -1;
		}
		if (mCameraDevice == null) {
			try {
				Log.v(TAG, "open camera " + cameraId);
				mCameraDevice = android.hardware.Camera.open(cameraId);
				mCameraId = cameraId;
			} catch (RuntimeException e) {
				Log.e(TAG, "fail to connect Camera", e);
				throw new CameraOpenException(e);
			}
			mParameters = mCameraDevice.getParameters();
		} else {
			try {
				// Same id: the kept device is reconnected and the Parameters saved at its first
				// open are applied again.
				mCameraDevice.reconnect();
			} catch (IOException e) {
				Log.e(TAG, "reconnect failed.");
				throw new CameraOpenException(e);
			}
			mCameraDevice.setParameters(mParameters);
		}
		++mLockCount;
		// Drops any pending delayed release so the device just handed out is not closed under its
		// caller.
		mHandler.removeMessages(MSG_RELEASE_CAMERA);
		mKeepBeforeTime = 0;
		return mCameraDevice;
	}

	public synchronized android.hardware.Camera tryOpen(int cameraId) {
		try {
			// Returns null instead of throwing when the camera is already held or fails to open;
			// only on "eng" builds is the failure rethrown unchecked.
			return mLockCount == 0 ? open(cameraId) : null;
		} catch (CameraOpenException whatever) {
			if ("eng".equals(Build.TYPE))
				throw new RuntimeException(whatever);
		}
		return null;
	}

	public synchronized void release() {
		CameraUtils.assertTrue(mLockCount == 1);
		--mLockCount;
		if (mCameraDevice != null) {
			mCameraDevice.stopPreview();
		}
		releaseIfIdle();
	}

	private synchronized void releaseIfIdle() {
		CameraUtils.assertTrue(mLockCount == 0);
		CameraUtils.assertTrue(mCameraDevice != null);
		long now = System.currentTimeMillis();
		// Example: keepAlive at t=1000 sets the deadline to 4000; release at t=2000 posts a
		// message delayed 2000 ms, and the handler then calls this again, past the deadline, and
		// closes the device.
		if (now < mKeepBeforeTime) {
			mHandler.sendEmptyMessageDelayed(MSG_RELEASE_CAMERA, mKeepBeforeTime - now);
			return;
		}
		mCameraDevice.release();
		mCameraDevice = null;
		mParameters = null;
		mCameraId = -1;
	}

	public synchronized void keepAlive() {
		CameraUtils.assertTrue(mLockCount == 1 || mLockCount == 0);
		// Holds the device open for 3000 ms after this call, even once it is released.
		mKeepBeforeTime = System.currentTimeMillis() + 3000;
	}

	public int getBackCameraId() {
		return mBackCameraId;
	}

	public int getFrontCameraId() {
		return mFrontCameraId;
	}
}
