/*
 * Downloads a template archive by URL, unzips it into either a per-template directory or a shared
 * directory, then marks the matching database record as downloaded and stores its directory name.
 * A single shared instance keeps a map from URL to list position, so the asynchronous download and
 * unzip callbacks, which only get the URL back, can report which row they belong to. The progress
 * bar and icons passed in are updated only while a DownloadListener is set. The database update
 * and map cleanup run whether or not a listener is set.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.db.DBManager;
import com.fenmenix.myvideo.entity.TemplateFilterEntity;
import com.fenmenix.myvideo.cache.CacheConsts;
import com.fenmenix.myvideo.util.cache.IHttpProcessNotify;
import com.fenmenix.myvideo.util.cache.LoadUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 下载单个模版使用工具类
 */
public class ViewTemplateDownload {
    /**
     * Created lazily once; the database handle below is captured only on that first call, so
     * contexts passed later do not change it.
     */
    private static ViewTemplateDownload mInstance;
    private static DbUtils mUserDb;
    /**
     * Position recorded per URL. Starting the same URL again overwrites the earlier position.
     * Entries are removed when unzipping finishes or the download fails.
     */
    private HashMap<String, Integer> mDownloadList = new HashMap<String, Integer>();
    private DownloadListener mDownloadListener;

    public static ViewTemplateDownload getInstance(Context context) {
        if (mInstance == null) {
            // Double-checked creation, locking on the LoadUtils class object rather than this
            // class.
            synchronized (LoadUtils.class) {
                if (mInstance == null) {
                    mInstance = new ViewTemplateDownload();
                    mUserDb = DBManager.getInstance(context).getCurrentUserDB();
                }
            }
        }
        return mInstance;
    }

    /**
     * 模板下载方法
     * 
     * @param url
     * @param position
     * @param downProgressBar
     * @param imgDown
     * @param imgFinish
     * @param type 0 解压到模板目录，其他解压到影集目录
     */
    public void downLoadTemplate(final String url, int position, final ProgressBar downProgressBar, final ImageView imgDown,
            final ImageView imgFinish, final int type) {
        // Must be stored before the download starts, since every callback looks the position up by
        // URL.
        mDownloadList.put(url, position);
        LoadUtils.getInstance(Appli.getContext()).downLoadFile(url, CacheConsts.CacheFileType.VIDEO_TEMPLATE, new IHttpProcessNotify() {
            @Override
            public void onSuccess(final String url, File outFolder) {
                Log.d("glc", VideoEditHelper.getVideoTemplateZipDir(Utils.md5(url)));
                // Type 0 unzips into a directory named by the MD5 of the URL, so each template
                // gets its own folder; any other type unzips into one common directory.
                ZipHelper.getInstance().unzipAsync(url, outFolder, type == 0 ? VideoEditHelper.getVideoTemplateZipDir(Utils.md5(url)) : VideoEditHelper.getVideoPhoneMovieZipDir(), new ZipHelper.ZipCallback() {

                    @Override
                    public void onFinished(boolean res, int id, String urlPath, String dirName) {
                        if (res) {
                            try {
                                // If the URL has no entry, unboxing the null Integer throws and
                                // the catch skips the view and database updates, though the remove
                                // below still runs.
                                int position = mDownloadList.get(urlPath);
                                if (mDownloadListener != null) {
                                    mDownloadListener.onSuccess(urlPath, position, downProgressBar, imgDown, imgFinish);
                                    
                                    imgDown.setVisibility(View.INVISIBLE);
                                    imgFinish.setVisibility(View.VISIBLE);
                                    downProgressBar.setProgress(100);
                                    Log.d("request", "onSuccess");
                                }
                                // The record id is the URL with the NetConfig.IP_PIC text removed;
                                // if no record matches, tfe is null and the resulting exception is
                                // caught below.
                                TemplateFilterEntity tfe = mUserDb.findById(TemplateFilterEntity.class, urlPath.replaceAll(NetConfig.IP_PIC, ""));
                                tfe.setDownload(true);
                                // Uses the directory name reported by the unzip step as the
                                // template's name.
                                tfe.setName(dirName);
                                mUserDb.saveOrUpdate(tfe);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mDownloadList.remove(urlPath);
                        } else {
                            // A failed unzip goes through the download failure path, so the
                            // listener, views and map entry are handled the same way as a failed
                            // download.
                            Exception e = new Exception();
                            onFailed(urlPath, e, "解析异常");
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });

            }

            @Override
            public void onProcessChange(String url, long max, long progress) {
                try {
                    final int position = mDownloadList.get(url);
                    if (mDownloadListener != null) {
                        imgFinish.setVisibility(View.GONE);
                        imgDown.setVisibility(View.INVISIBLE);
                        downProgressBar.setVisibility(View.VISIBLE);

                        // Integer percentage for the bar: 500 of 2000 gives 0.25 and a progress of
                        // 25. The float cast keeps integer division from truncating the ratio to
                        // 0.
                        float percent = progress / (float) max;
                        int progress1 = (int) (100 * percent);
                        downProgressBar.setProgress(progress1);
                        mDownloadListener.onProcessChange(url, max, progress, position, downProgressBar, imgDown, imgFinish);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String url, Exception e, String msg) {
                try {
                    int position = mDownloadList.get(url);
                    if (mDownloadListener != null) {
                        mDownloadListener.onFailed(url, e, msg, position, downProgressBar, imgDown, imgFinish);
                        // The finish icon is made visible here too, alongside hiding the progress
                        // bar and resetting it to 0.
                        imgFinish.setVisibility(View.VISIBLE);
                        imgDown.setVisibility(View.INVISIBLE);
                        downProgressBar.setVisibility(View.GONE);
                        downProgressBar.setProgress(0);
                        Log.d("request", "onFailed");
                    }
                    // Runs whether or not a listener is set, so failed URLs do not stay in the
                    // map.
                    mDownloadList.remove(url);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }

        });
    }


    /**
     * 添加下载监听
     * 
     * @param downloadListener
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    /**
     * 模板下载接口
     */
    public interface DownloadListener {
        void onSuccess(String url, int position, ProgressBar downProgressBar, ImageView imgDown, ImageView imgFinish);

        void onProcessChange(String url, long max, long progress, int position, ProgressBar downProgressBar, ImageView imgDown, ImageView imgFinish);

        void onFailed(String url, Exception e, String msg, int position, ProgressBar downProgressBar, ImageView imgDown, ImageView imgFinish);
    }
}
