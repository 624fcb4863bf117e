/*
 * Keeps one process-wide instance holding a context. Images go straight to
 * ImageLoader.displayImageWithRound. Files go to ImageLoader.loadImage with a target path built
 * from the type's cache folder and a file name derived from the url. The anonymous HttpCallback
 * passes each finish, progress and error event to the caller's IHttpProcessNotify with the same
 * arguments.
 */
package com.fenmenix.myvideo.util.cache;

import android.content.Context;
import android.widget.ImageView;

import com.fenmenix.myvideo.cache.CacheConsts;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;
import com.fenmenix.myvideo.util.storage.CacheDirs;

import java.io.File;

/** Loading of images into views and of files into the typed cache folders, over ImageLoader. */
public class LoadUtils {

    /**
     * Created by the first getInstance call; later calls ignore the context they pass.
     */
    private static LoadUtils instance;

    private final Context context;

    private LoadUtils(Context context) {
        // Keeps the application context so the singleton holds no Activity, falling back to the
        // given context if getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LoadUtils(context);
        }
        return instance;
    }

    /** Shows the image at url in the view, rounded by roundPx, with placeholderResId meanwhile. */
    public void loadImage(ImageView imageView, String url, int placeholderResId, int roundPx) {
        ImageLoader.getInstance(context).displayImageWithRound(imageView, url, placeholderResId, roundPx);
    }

    /** Downloads the file at url into the cache folder of its type. */
    public void downLoadFile(String url, CacheConsts.CacheFileType type, final IHttpProcessNotify notify) {
        String cachePath = getCachePath(context, url, type);
        // notify is called directly on every event, so it must not be null.
        ImageLoader.getInstance(context).loadImage(url, cachePath, new HttpCallback() {
            @Override
            public void onFinish(String url, File file) {
                notify.onSuccess(url, file);
            }

            @Override
            public void onProgress(String url, long totalLen, long currentLen) {
                notify.onProcessChange(url, totalLen, currentLen);
            }

            @Override
            public void onError(String url, Exception e, String errorLog) {
                notify.onFailed(url, e, errorLog);
            }
        });
    }

    /** Where downLoadFile keeps the file of this url. */
    static String getCachePath(Context context, String url, CacheConsts.CacheFileType type) {
        // The type picks only the folder and the url picks only the name, so the same url
        // downloaded under two types lands in two folders.
        return CacheDirs.getTypedCachePath(context, cacheDirType(type)) + File.separator
                + ProxyUtils.getValidFileName(url);
    }

    static int cacheDirType(CacheConsts.CacheFileType type) {
        // VIDEO and VIDEO_TEMPLATE map to the video folder, VOICE to the voice folder, and the
        // three image types to the picture folder. Any other type gets the default folder. A null
        // type throws NullPointerException at the switch.
        switch (type) {
            case VIDEO:
            case VIDEO_TEMPLATE:
                return CacheDirs.VIDEO;
            case VOICE:
                return CacheDirs.VOICE;
            case IMAGE_IMPORTANCE:
            case IMAGE_UNIMPORTANCE:
            case IMAGE_GIF:
                return CacheDirs.PICTURE;
            default:
                return CacheDirs.DEFAULT;
        }
    }
}
