/*
 * Process-wide map from string keys to any object. put and get synchronize on the single instance,
 * so writes from one thread are seen by reads on another. Entries are never removed, and put
 * replaces any earlier value for its key.
 */
package com.fenmenix.myvideo.livenew.pictures.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的图片列表缓存（如当前相册目录的图片），按键存取
 */
public class PictureCache {

    private static final PictureCache INSTANCE = new PictureCache();

    private final Map<String, Object> values = new HashMap<>();

    private PictureCache() {
    }

    public static PictureCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
