/*
 * Enum singleton that tracks which URLs have a pending download and relays download events from
 * IHttpProcessNotify to one optional OnDownLoadListener. Success and failure both remove the URL
 * from the list before notifying, and progress events pass through unchanged. Iterators over the
 * CopyOnWriteArrayList returned by getDownLoadList see a snapshot and keep working while callbacks
 * remove entries.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.util.cache.IHttpProcessNotify;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public enum OnlineMusicDownUtil implements IHttpProcessNotify {

    INSTANCE;

    public interface OnDownLoadListener{
        public void onSuccess(String loadUrl, File file);
        public void onFailed(String loadUrl,final Exception e, String errMsg);
        public void onProcessChange(String url, long pCount, long pLoad);
    }

    private OnDownLoadListener mDownLoadListener;

    private CopyOnWriteArrayList<String> urlLists=new CopyOnWriteArrayList<>();


    public void addPathToList(String url){
        // A URL already in the list is not added a second time.
        if (!urlLists.contains(url)){
            urlLists.add(url);
        }
    }

    public CopyOnWriteArrayList<String> getDownLoadList(){
        return urlLists;
    }


    /**
     * Only one listener is kept, so a later call replaces the earlier one; null is allowed because
     * each callback checks for it.
     */
    public void setOnDownLoadListener(OnDownLoadListener l){
        this.mDownLoadListener = l;
    }

    @Override
    public void onSuccess(String loadUrl, File file) {
        urlLists.remove(loadUrl);
        if (mDownLoadListener!=null){
            mDownLoadListener.onSuccess(loadUrl,file);
        }
    }

    @Override
    public void onProcessChange(String url, long pCount, long pLoad) {
        if (mDownLoadListener!=null){
            mDownLoadListener.onProcessChange(url,pCount,pLoad);
        }
    }

    @Override
    public void onFailed(String loadUrl, final Exception e ,String errMsg) {
        urlLists.remove(loadUrl);
        if (mDownLoadListener!=null){
            mDownLoadListener.onFailed(loadUrl,e,errMsg);
        }
    }
}
