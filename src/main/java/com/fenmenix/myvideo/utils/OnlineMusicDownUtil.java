package com.fenmenix.myvideo.utils;

import com.fenmenix.myvideo.cache.CacheListener;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类描述：在线音乐下载器
 */
public enum OnlineMusicDownUtil implements CacheListener {
    /**
     * Tracks URLs that are currently downloading and forwards cache callbacks to a single
     * listener.
     */
    INSTANCE;
    private CopyOnWriteArrayList<String> urlLists = new CopyOnWriteArrayList<String>();
    private OnDownLoadListener mDownLoadListener;

    /**
     * A URL already in the list is ignored, so each URL appears once.
     */
    public void addPathToList(String mVideoCoverUrl) {
        if (urlLists.contains(mVideoCoverUrl)) {
        } else {
            urlLists.add(mVideoCoverUrl);
        }
    }

    public void removePathFromList(String url) {
        urlLists.remove(url);
    }

    public CopyOnWriteArrayList<String> getDownLoadList() {
        return urlLists;
    }

    /**
     * A new listener replaces the previous one. Null stops forwarding.
     */
    public void setOnDownLoadListener(OnDownLoadListener downLoadListener) {
        mDownLoadListener = downLoadListener;
    }

    @Override
    public void onSuccess(String url, File file) {
        // The URL leaves the pending list on success or failure before the listener is told.
        urlLists.remove(url);
        if (mDownLoadListener == null) return;
        mDownLoadListener.onSuccess(url, file);
    }

    @Override
    public void onProcessChange(String url, long current, long max) {
        if (mDownLoadListener == null) return;
        mDownLoadListener.onProcessChange(url, current, max);
    }

    @Override
    public void onFailed(String url, Exception e, String errorMessage) {
        urlLists.remove(url);
        if (mDownLoadListener == null) return;
        mDownLoadListener.onFailed(url, e, errorMessage);
    }


    public interface OnDownLoadListener {
        void onSuccess(String url, File file);

        void onProcessChange(String url, long current, long max);

        void onFailed(String url, Exception e, String errorInfo);
    }
}
