package com.fenmenix.myvideo.cache;

public interface CacheListener {
}
