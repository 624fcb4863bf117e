/*
 * Checked exception that only wraps an underlying cause passed to its constructor.
 */
package com.fenmenix.myvideo.util;

public class CameraHardwareException extends Exception {

	private static final long serialVersionUID = -2643465825250578331L;

	public CameraHardwareException(Throwable e) {
		super(e);
	}
}
