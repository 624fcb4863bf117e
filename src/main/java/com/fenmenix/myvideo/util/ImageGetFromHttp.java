/*
 * Declares an empty class with no members.
 */
package com.fenmenix.myvideo.util;

public class ImageGetFromHttp {
}
