/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenmenix.myvideo.utils;

public class VideoManager {}
