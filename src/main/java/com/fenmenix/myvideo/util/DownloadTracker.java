/*
 * Keeps a process-wide list of URLs being downloaded and relays download callbacks to a single
 * listener. Callers add a URL when a download starts. Finishing or failing removes it, while
 * progress leaves the list alone.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.util.cache.HttpCallback;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public enum  DownloadTracker implements HttpCallback {
    INSTANCE;

    /**
     * Copy-on-write, so code can iterate the list while other threads remove entries.
     */
    private CopyOnWriteArrayList<String> downloadingUrls = new CopyOnWriteArrayList<>();

    public interface DownloadListener2 {
        void onDownloaded(String url, File backup);
        void onProgress(String url, long total, long done);
        void onError(String url, Exception ex, String extraMessage);
    }

    /**
     * Skips a URL that is already in the list.
     */
    public void addDownloadingUrl(String url){
        if(!downloadingUrls.contains(url)){
            downloadingUrls.add(url);
        }
    }

    /**
     * Returns the live list, not a copy, so entries disappear from it as downloads end.
     */
    public CopyOnWriteArrayList<String> getDownloadingUrls(){
        return downloadingUrls;
    }

    /**
     * Only one listener is kept. Setting a new one replaces the old, and null silences all events.
     */
    private DownloadListener2 downloadListener;

    public void setOnDownLoadListener(DownloadListener2 downLoadListener){
        this.downloadListener = downLoadListener;
    }

    @Override
    public void onFinish(String url, File file) {
        // The URL is removed before the listener runs, so a listener that checks
        // getDownloadingUrls already sees it gone.
        downloadingUrls.remove(url);
        if(downloadListener!=null){
            downloadListener.onDownloaded(url,file);
        }
    }

    @Override
    public void onProgress(String url, long totalSize, long currentPos) {
        if(downloadListener!=null){
            downloadListener.onProgress(url,totalSize,currentPos);
        }
    }

    @Override
    public void onError(String url, Exception e, String error) {
        downloadingUrls.remove(url);
        if(downloadListener!=null){
            downloadListener.onError(url,e,error);
        }
    }
}
