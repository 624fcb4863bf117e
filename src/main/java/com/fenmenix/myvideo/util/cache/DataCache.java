package com.fenmenix.myvideo.util.cache;

/** Marks the classes that keep app data in the cache (AppPrefs). */
public interface DataCache {
}
