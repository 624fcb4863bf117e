package com.fenmenix.myvideo.activity.video;

/**
 * Exception which is thrown when the Camera is disabled
 */
public class CameraDisabledException extends Exception {
}
