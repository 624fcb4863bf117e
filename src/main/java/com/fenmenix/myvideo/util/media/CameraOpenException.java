/*
 * Checked exception carrying the cause when CameraHolder fails to open or reconnect a camera.
 */
package com.fenmenix.myvideo.util.media;

/**
 * 打开相机异常
 */
public class CameraOpenException extends Exception {

	private static final long serialVersionUID = -2643465825250578331L;

	public CameraOpenException(Throwable throwable) {
		super(throwable);
	}
}
