/*
 * Acts as a CacheListener for online music downloads and forwards each download event to at most
 * one registered OnDownLoadListener. A list of URLs in progress is kept free of duplicates; a URL
 * is dropped when its download succeeds or fails, before the listener hears of it. It also marks
 * the screen's music entries as on the phone or not downloaded, depending on whether their local
 * file exists.
 */
package com.fenmenix.myvideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.cache.CacheListener;
import com.fenmenix.myvideo.entity.OnlineMusicEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类描述：在线音乐下载器
 */
public enum OnlineMusicDownUtil implements CacheListener {
    INSTANCE;
    /**
     * Holds each URL at most once when URLs are added only through addPathToList.
     */
    private CopyOnWriteArrayList<String> urlLists = new CopyOnWriteArrayList<String>();
    private OnDownLoadListener mDownLoadListener;

    /**
     * The empty branch skips a URL that is already present, so the list never gets a second copy
     * from this method.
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
     * Only one listener is kept: a new call replaces the previous one, and null stops forwarding.
     */
    public void setOnDownLoadListener(OnDownLoadListener downLoadListener) {
        mDownLoadListener = downLoadListener;
    }

    @Override
    public void onSuccess(String url, File file) {
        // The URL leaves the list before the callback, so the listener already sees it as no
        // longer downloading.
        urlLists.remove(url);
        if (mDownLoadListener == null) return;
        mDownLoadListener.onSuccess(url, file);
    }

    @Override
    public void onProcessChange(String url, long current, long max) {
        // Progress events leave the URL list unchanged.
        if (mDownLoadListener == null) return;
        mDownLoadListener.onProcessChange(url, current, max);
    }

    @Override
    public void onFailed(String url, Exception e, String errorMessage) {
        urlLists.remove(url);
        if (mDownLoadListener == null) return;
        mDownLoadListener.onFailed(url, e, errorMessage);
    }


    /** The music list the screen shows; checkFile looks at its entries. */
    private List<OnlineMusicEntity> musicList = new ArrayList<OnlineMusicEntity>();

    /**
     * Takes the shown list and marks each piece: on the phone (4) when its local file exists,
     * else not downloaded (1). A piece being downloaded (2) keeps its state.
     */
    public void checkLocalFile(List<OnlineMusicEntity> list) {
        // Keeps the caller's list itself, so the setState calls change the objects the screen
        // shows. A null list becomes an empty one, which makes the loop and checkFile's bounds
        // check hold.
        musicList = list != null ? list : new ArrayList<OnlineMusicEntity>();
        for (int i = 0; i < musicList.size(); i++) {
            checkFile(null, i);
        }
    }

    /** Marks the piece at position of the shown list, as checkLocalFile does. */
    public void checkFile(Context context, int position) {
        // An out-of-range position is ignored silently; with three entries, position 3 or -1
        // returns at once.
        if (position < 0 || position >= musicList.size()) {
            return;
        }
        OnlineMusicEntity music = musicList.get(position);
        String local = music.getLocalDownLoadUrl();
        // An empty path, or a path whose file no longer exists, falls through to the else branch.
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            music.setState(4);
        } else if (music.getState() != 2) {
            // A stale path is cleared so later checks don't test a missing file again.
            music.setLocalDownLoadUrl(null);
            music.setState(1);
        }
    }

    public interface OnDownLoadListener {
        void onSuccess(String url, File file);

        void onProcessChange(String url, long current, long max);

        void onFailed(String url, Exception e, String errorInfo);
    }
}
