package com.fenmenix.myvideo.util.preference;

/** AppPrefs' session id (the page in front) under the name WebActivity uses. */
public class SessionPreference extends com.fenmenix.myvideo.util.cache.AppPrefs {
}
