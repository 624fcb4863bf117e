/*
 * An empty checked exception with no fields or constructors of its own.
 */
package com.fenmenix.myvideo.util.media;

public class CameraException extends Exception {
}
