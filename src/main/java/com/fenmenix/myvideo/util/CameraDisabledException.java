/*
 * Checked exception with no message or cause; callers must declare or catch it.
 */
package com.fenmenix.myvideo.util;

public class CameraDisabledException extends Exception {
}
