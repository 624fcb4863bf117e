package com.fenmenix.myvideo.cache;

public class CacheDownloader {
}
