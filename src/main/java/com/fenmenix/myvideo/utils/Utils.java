package com.fenmenix.myvideo.utils;

/** The helpers of util.Utils under the older utils package. */
public class Utils extends com.fenmenix.myvideo.util.Utils {
}
