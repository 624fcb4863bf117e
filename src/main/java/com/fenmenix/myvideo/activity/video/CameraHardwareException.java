package com.fenmenix.myvideo.activity.video;

/**
 * Exception which is thrown when the Camera has hardware failure
 */
public class CameraHardwareException extends Exception {

    private static final long serialVersionUID = -2643465825250578331L;

    /**
     * Keeps the underlying failure as the cause so its stack trace stays attached.
     */
    public CameraHardwareException(Throwable e) {
        super(e);
    }

}
