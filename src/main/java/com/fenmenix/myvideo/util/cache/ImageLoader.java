package com.fenmenix.myvideo.util.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.ViewListenerEntity;
import com.fenmenix.myvideo.util.cache.ImageCacheConfig.CacheType;
import com.fenmenix.myvideo.util.cache.ImageCacheConfig.ShowType;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载工具类（异步）,采用LRUcache和软引用
 */
public class ImageLoader {
    /** 消息标志 */
    private static final int MSG_NONE = 0x00;
    /**
     * Codes 0x01 to 0x03 drive the HttpCallback fan-out of loadImageInternal through
     * pendingListeners. Codes 0x04 to 0x07 drive ImageView updates from the ViewListenerEntity
     * objects queued by notifyBitmapLoaded, notifyLoadFailed and notifyProgress.
     */
    private static final int MSG_DOWNLOAD_SUCCESS = 0x01;
    private static final int MSG_DOWNLOAD_FAILED = 0x02;
    private static final int MSG_DOWNLOAD_PROGRESS = 0x03;
    private static final int MSG_SET_BITMAP = 0x04;
    private static final int MSG_SET_FAILED_RES = 0x05;
    private static final int MSG_PROGRESS_VIEW = 0x06;
    private static final int MSG_SET_EMPTY_RES = 0x07;

    /** 文件下载完成后回调接口 */
    private Handler mHandler;
    /** imageView tag key 当前的请求Url */
    private static final int viewTagKey = R.id.imageview_tag_first;
    private static final String tag = "LoadUtils";
    /**
     * Caps how many decode and download tasks run at once; each display miss that starts a load,
     * and each first loadImage call for a url, takes one pool task.
     */
    private static final int THREAD_POOL_SIZE = 5;
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed loader.
     */
    private static volatile ImageLoader instance;
    /**
     * Set from the first getInstance call only, and read by the displayResourceImage paths to load
     * raw resources.
     */
    private Context mContext;
    /**
     * Created in the constructor; shutdownExecutor shuts it down and sets it to null.
     */
    private static ExecutorService executorService = null;
    /**
     * Keyed by the cache directory path of a finished loadImageInternal download, not by url;
     * emptied by clearCache.
     */
    private static HashMap<String, SoftReference<File>> fileSoftCache = null;
    /**
     * Holds bitmaps of non-important loads under buildCacheKey keys. An entry disappears once the
     * garbage collector clears its reference. All access goes through the synchronized soft-cache
     * methods.
     */
    private static HashMap<String, SoftReference<Bitmap>> bitmapSoftCache = null;
    /**
     * Holds bitmaps of important loads. It is weighed in bytes and bounded to one eighth of the
     * maximum heap.
     */
    private static LruCache<String, Bitmap> bitmapCache;
    /**
     * Holds File objects weighed by their length in bytes, and is filled by findGifFile and
     * findLocalFile.
     */
    private static LruCache<String, File> fileCache;
    /**
     * Maps a load key to the views waiting for it. A present key means a load for it is in flight.
     * setupViewRequest adds entries, and notifyBitmapLoaded or notifyLoadFailed removes the whole
     * list when the load ends.
     */
    private static HashMap<String, ArrayList<ViewListenerEntity>> pendingViews;
    /**
     * Maps an http url to the callbacks waiting on its download in loadImageInternal. The handler
     * removes the list on success or failure, but not on progress.
     */
    private static HashMap<String, ArrayList<HttpCallback>> pendingListeners;

    /**
     * Private so that instances come only from getInstance. It builds the handler, the pool and
     * the caches, and assigns the static fields.
     */
    private ImageLoader() {
        // A Handler built without a Looper argument binds to the Looper of the constructing
        // thread. Every case below therefore runs on the thread that first called getInstance.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                // Gives the finished file to each callback registered for the url, then drops the
                // entry so that a later loadImage for that url starts a new download.
                case MSG_DOWNLOAD_SUCCESS:
                    DownloadMessage dMessage = (DownloadMessage) msg.obj;
                    String key = dMessage.getUrl();
                    ArrayList<HttpCallback> pending = pendingListeners.get(key);
                    for (HttpCallback imageDownloadListener : pending) {
                        imageDownloadListener.onFinish(key, dMessage.getFile());
                    }
                    pendingListeners.remove(key);
                    break;

                // Same as success but reports the exception and message, and again removes the url
                // so that a retry is not merged into the failed download.
                case MSG_DOWNLOAD_FAILED:
                    DownloadMessage downLoadFailedMessage = (DownloadMessage) msg.obj;
                    String loadKey = downLoadFailedMessage.getUrl();
                    List<HttpCallback> downLoadCallBacks = pendingListeners.get(loadKey);
                    for (HttpCallback imageDownloadListener : downLoadCallBacks) {
                        imageDownloadListener.onError(loadKey, downLoadFailedMessage.getException(),
                                downLoadFailedMessage.getExMsg());
                    }
                    pendingListeners.remove(loadKey);
                    break;

                // Progress leaves the callback list in place, because the download is still
                // running and later success or failure messages need it.
                case MSG_DOWNLOAD_PROGRESS:
                    DownloadMessage progressMessage = (DownloadMessage) msg.obj;
                    String progressKey = progressMessage.getUrl();
                    List<HttpCallback> callBacks = pendingListeners.get(progressKey);
                    for (HttpCallback imageDownloadListener : callBacks) {
                        imageDownloadListener.onProgress(progressKey, progressMessage.getTotal(), progressMessage.getCurrent());
                    }
                    break;

                case MSG_SET_BITMAP:
                    ViewListenerEntity listenerEntity = (ViewListenerEntity) msg.obj;
                    ImageView image = listenerEntity.getImageView();
                    String url = listenerEntity.getUrl();
                    // The tag holds the url followed by the parameter suffix from
                    // buildFullCacheKey, so the url part before that suffix must equal this url to
                    // confirm the view still wants it.
                    // A view that was cleared or rebound since the request no longer matches and
                    // is skipped.
                    String viewTag = image.getTag(viewTagKey) + "";
                    if (viewTag != null && viewTag.startsWith(url + "+") && url.equals(stripCacheKeySuffix(viewTag))
                            && image.getVisibility() == View.VISIBLE) {
                        // Clearing the tag after applying the bitmap marks the view as settled, so
                        // later messages for the same request no longer match the check above.
                        image.setImageBitmap(listenerEntity.getBitmap());
                        image.setTag(viewTagKey, null);
                        // The listener gets the decoded bitmap from before rounding or scaling,
                        // which notifyBitmapLoaded stored as the original bitmap.
                        ImageLoadListener loadImageListener = listenerEntity.getLoadImageListener();
                        if (loadImageListener != null) {
                            loadImageListener.onComplete(image, url, true, listenerEntity.getOriginalBitmap());
                        }
                    }
                    break;

                // Runs after a failed download or a failed decode of a downloaded file, with the
                // same stale-view check as the success case.
                case MSG_SET_FAILED_RES:
                    ViewListenerEntity failEntity = (ViewListenerEntity) msg.obj;
                    ImageView failImage = failEntity.getImageView();
                    String failUrl = failEntity.getUrl();
                    String failViewTag = failImage.getTag(viewTagKey) + "";
                    if (failViewTag != null && failViewTag.startsWith(failUrl + "+") && failUrl.equals(stripCacheKeySuffix(failViewTag))
                            && failImage.getVisibility() == View.VISIBLE) {
                        int mFailedResId = failEntity.getFailedResId();
                        int mBeforeResId = failEntity.getBeforeResId();
                        // A resource id of 0 means unset. So a missing failure image falls back to
                        // the placeholder, and with both at 0 the view keeps whatever it shows
                        // now.
                        if (mFailedResId != 0) {
                            failImage.setImageResource(mFailedResId);
                        } else if (mBeforeResId != 0) {
                            failImage.setImageResource(mBeforeResId);
                        }
                        ImageLoadListener loadImageListener = failEntity.getLoadImageListener();
                        if (loadImageListener != null) {
                            loadImageListener.onComplete(failImage, failUrl, false, null);
                        }
                        failImage.setTag(viewTagKey, null);
                    }

                    break;

                // Progress is forwarded without the tag check, so the listener may hear about a
                // url the view has since moved away from.
                case MSG_PROGRESS_VIEW:
                    ViewListenerEntity progressEntity = (ViewListenerEntity) msg.obj;
                    ImageLoadListener imageLoadListener = progressEntity.getLoadImageListener();
                    if (imageLoadListener != null) {
                        imageLoadListener.onProgress(progressEntity.getImageView(), progressEntity.getUrl(),
                                progressEntity.getTotal(), progressEntity.getCurrent());
                    }
                    break;

                // Runs when a local file or media thumbnail yields no bitmap. The chosen resource
                // is, in order, the empty image, then the failure image, then the placeholder, and
                // the listener is told the load did not succeed.
                case MSG_SET_EMPTY_RES:
                    ViewListenerEntity emptyEntity = (ViewListenerEntity) msg.obj;
                    ImageLoadListener emptyLoadImageListener = emptyEntity.getLoadImageListener();
                    ImageView emptyImage = emptyEntity.getImageView();
                    String emptyUrl = emptyEntity.getUrl();
                    String emptyViewTag = emptyImage.getTag(viewTagKey) + "";
                    if (emptyViewTag != null && emptyViewTag.startsWith(emptyUrl + "+") && emptyUrl.equals(stripCacheKeySuffix(emptyViewTag))
                            && emptyImage.getVisibility() == View.VISIBLE) {
                        int mEmptyResId = emptyEntity.getEmptyResId();
                        int mErrorResId = emptyEntity.getFailedResId();
                        int mPlaceholderResId = emptyEntity.getBeforeResId();
                        if (mEmptyResId != 0) {
                            emptyImage.setImageResource(mEmptyResId);
                        } else if (mErrorResId != 0) {
                            emptyImage.setImageResource(mErrorResId);
                        } else if (mPlaceholderResId != 0) {
                            emptyImage.setImageResource(mPlaceholderResId);
                        }
                        if (emptyLoadImageListener != null) {
                            emptyLoadImageListener.onComplete(emptyImage, emptyUrl, false, null);
                        }
                        emptyImage.setTag(viewTagKey, null);
                    }

                    break;
                }
            }
        };
        // Each display miss and download becomes one pool task. Beyond five running tasks, work
        // waits in the pool's queue.
        executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        fileSoftCache = new HashMap<String, SoftReference<File>>();
        bitmapSoftCache = new HashMap<String, SoftReference<Bitmap>>();
        int maxMem = (int) Runtime.getRuntime().maxMemory();
        // For example, a maximum heap of 268,435,456 bytes gives 33,554,432 bytes. Each of the two
        // LRU caches below gets that budget separately.
        int cacheSpace = maxMem / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSpace) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes must be in bytes to match cacheSpace. A bitmap's weight comes from
                // FileCacheUtils.getBitmapSize.
                return bitmapSizeOf(key, value);
            }

            protected int bitmapSizeOf(String key, Bitmap value) {
                long mSize = FileCacheUtils.getBitmapSize(value);
                return (int) mSize;
            }
        };
        fileCache = new LruCache<String, File>(cacheSpace) {

            @Override
            protected int sizeOf(String key, File value) {
                // A file weighs its length in bytes, so a 2 MB cached file uses 2,097,152 of the
                // budget.
                return fileSizeOf(key, value);
            }

            protected int fileSizeOf(String key, File value) {
                long mSize = value.length();
                return (int) mSize;
            }
        };
        pendingViews = new HashMap<String, ArrayList<ViewListenerEntity>>();
        pendingListeners = new HashMap<String, ArrayList<HttpCallback>>();
    }
    /**
     * Double-checked locking creates one loader. The context passed on the first call is stored,
     * and later arguments are ignored.
     */
    public static ImageLoader getInstance(Context mContext) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                    instance.mContext = mContext;
                }
            }
        }
        return instance;
    }

    /**
     * 供外部使用留的加载方法 （有占位符 错误图片）
     */
    public boolean displayImageWithShowType(ImageView imageView, String url, int defaultImage, ImageLoadListener imageLoadListener,
            int roundPx, ShowType showType) {

        // The single defaultImage serves as placeholder, failure and empty image. The load is
        // treated as important, with no size bound, no background flag and memory caching on.
        return displayImageInternal(imageView, url, defaultImage, defaultImage, defaultImage, imageLoadListener, roundPx, true,
                showType, -1, -1, false, false, null);
    }

    /**
     * 简单加载图片（不显示占位符）
     */
    public boolean displayImage(ImageView imageView, String url) {
        // A resource id of 0 means no placeholder is set, so the view keeps its current content
        // until the load finishes.
        return displayImageWithPlaceholderAndListener(imageView, url, 0, null);
    }

    /**
     * 图片加载监听
     *
     * @param imageView 显示图片控件
     * @param url uri
     * @param imageLoadListener 图片加载监听
     * @return url为空时返回false
     */
    public boolean displayImageWithListener(ImageView imageView, String url, ImageLoadListener imageLoadListener) {
        return displayImageWithPlaceholderAndListener(imageView, url, 0, imageLoadListener);
    }

    /**
     * 只有占位符的图片加载方法
     *
     * @param placeholderResId 占位图片ID
     * @return url为空时返回false
     */
    public boolean displayImageWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        return displayImageWithPlaceholderAndListener(imageView, url, placeholderResId, null);
    }

    /**
     * 带圆角的图片加载方法
     */
    public boolean displayImageWithRound(ImageView imageView, String url, int defaultImage, int roundPx) {
        // Rounding by roundPx pixels is applied after decoding, and the rounded bitmap is what
        // gets cached.
        return displayImageWithRoundAndListener(imageView, url, defaultImage, null, roundPx);
    }

    /**
     * 系统媒体库缩略图加载接口
     */
    public boolean displaySystemImage(ImageView imageView, ContentResolver contentResolver, int _id, int kind, Options options,
            int defaultImage) {
        // A thumbnail is keyed by the decimal string of its _id. It is loaded as important with
        // center-crop display and no rounding.
        return displaySystemImageInternal(imageView, contentResolver, _id, kind, options, defaultImage, defaultImage, defaultImage,
                null, 0, true, ShowType.IMAGE_CORNER_CENTERCROP);
    }

    /**
     * 带有占位图和监听器的网络图片加载
     *
     * @param imageView 显示图片控件
     * @param url 地址
     * @param mError 占位图
     * @param loadImageListener 加载监听
     * @return url为空时返回false
     */
    public boolean displayImageWithPlaceholderAndListener(ImageView imageView, String url, int mError,
            ImageLoadListener loadImageListener) {

        // The most common entry point: important, unrounded, center-cropped, unbounded in size and
        // memory-cached.
        return displayImageInternal(imageView, url, mError, mError, mError, loadImageListener, 0, true,
                ShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
    }

    /**
     * 带监听器的图片加载（包括圆角）
     */
    public boolean displayImageWithRoundAndListener(ImageView imageView, String url, int defaultImage,
            ImageLoadListener loadImageListener, int roundPx) {
        return displayImageInternal(imageView, url, defaultImage, defaultImage, defaultImage, loadImageListener, roundPx, true,
                ShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
    }

    /**
     * 根据options 加载图片
     */
    public boolean displayImageWithOptions(ImageView imageView, String url, ImageOptions options) {
        // Null options fall back to the plain displayImage behavior.
        if (options == null)
            return displayImage(imageView, url);
        // Every field of ImageOptions is passed through, including maxWidth and maxHeight, where
        // -1 means no bound, and the no-cache flag.
        return displayImageInternal(imageView, url, options.getPlaceholderResId(), options.getErrorResId(),
                options.getFallbackResId(), null, options.getRoundPx(), options.isImportant(), options.getShowType(),
                options.getMaxWidth(), options.getMaxHeight(), options.isBackground(), options.isNoCache(), null);
    }

    public boolean displayImageWithOptionsAndListener(ImageView imageView, String url, ImageOptions options,
            ImageLoadListener loadImageListener) {
        if (options == null)
            return displayImageWithListener(imageView, url, loadImageListener);
        return displayImageInternal(imageView, url, options.getPlaceholderResId(), options.getErrorResId(),
                options.getFallbackResId(), loadImageListener, options.getRoundPx(), options.isImportant(), options.getShowType(),
                options.getMaxWidth(), options.getMaxHeight(), options.isBackground(), options.isNoCache(), null);
    }

    public boolean displayImageWithImportance(ImageView imageView, String url, int mError, ImageLoadListener loadImageListener,
            boolean important) {
        // The important flag picks the LRU cache and the IMAGE_IMPORTANCE disk type; otherwise the
        // soft cache and the IMAGE_UNIMPORTANCE disk type are used.
        return displayImageInternal(imageView, url, mError, mError, mError, loadImageListener, 0, important,
                ShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
    }
    public boolean displayImageWithRoundAndImportance(ImageView imageView, String url, int defaultImage,
            ImageLoadListener loadImageListener, int roundPx, boolean important) {
        // Like displayImageWithRoundAndListener, but the caller chooses which memory and disk
        // cache tier the result uses.
        return displayImageInternal(imageView, url, defaultImage, defaultImage, defaultImage, loadImageListener, roundPx,
                important, ShowType.IMAGE_CORNER_CENTERCROP, -1, -1, false, false, null);
    }

    /**
     * For example, _id 42 becomes key "42" and the view tag "42+0@-1#-1*0&0". The key shares the
     * pendingViews namespace with url keys.
     */
    private boolean displaySystemImageInternal(ImageView imageView, ContentResolver contentResolver, int _id, int kind,
            Options options, int defaultImage, int errorImage, int emptyImage, ImageLoadListener loadImageListener, int roundPx,
            boolean isImportance, ShowType showType) {
        // A null resolver or a negative id cannot be queried, so the empty, failure or default
        // image is shown at once and false is returned.
        if (contentResolver == null || _id < 0) {
            showPlaceholder(imageView, null, defaultImage, errorImage, emptyImage, loadImageListener);
            return false;
        }

        String key = "" + _id;
        if (loadImageListener != null) {
            loadImageListener.onStart(imageView, key);
        }

        if (defaultImage != 0) {
            imageView.setImageResource(defaultImage);
        }
        // A memory hit sets the bitmap synchronously and returns true without starting any task.
        boolean fromCache = tryLoadFromCache(imageView, key, defaultImage, errorImage, loadImageListener, roundPx, isImportance, -1,
                -1, false);
        if (fromCache) {
            return fromCache;
        }
        // When another request for the same _id is already running, this view joins it and no
        // second query is made.
        boolean shouldLoad = setupViewRequest(imageView, loadImageListener, defaultImage, errorImage, emptyImage, roundPx, showType,
                -1, -1, false, key, isImportance);
        if (!shouldLoad) {
            return true;
        }
        loadSystemImageAsync(contentResolver, _id, kind, options, imageView, roundPx, isImportance, showType, -1, -1, false,
                loadImageListener);
        return true;
    }

    /**
     * Returns false only for an empty url. A cache hit, a joined request, a no-cache miss and a
     * newly started load all return true.
     */
    private boolean displayImageInternal(ImageView imageView, String url, int defaultImage, int errorImage, int emptyImage,
            ImageLoadListener loadImageListener, int roundPx, boolean isImportance, ShowType showType, int mWidth, int mHeight,
            boolean isBackground, boolean isNoCache, View parent) {
        // With no url there is nothing to load. A resource is chosen in the order empty, failure,
        // placeholder, and the listener gets onComplete with success false.
        if (TextUtils.isEmpty(url)) {
            showPlaceholder(imageView, url, defaultImage, errorImage, emptyImage, loadImageListener);
            return false;
        }
        if (loadImageListener != null) {
            loadImageListener.onStart(imageView, url);
        }

        // The placeholder is set before the cache lookup, so a hit replaces it within the same
        // call.
        if (defaultImage != 0) {
            imageView.setImageResource(defaultImage);
        }
        String cacheKey = url.startsWith("file://") ? url : FileCacheUtils.encodeSpaces(url);

        boolean fromCache = tryLoadFromCache(imageView, cacheKey, defaultImage, errorImage, loadImageListener, roundPx,
                isImportance, mWidth, mHeight, isBackground);
        if (fromCache) {
            return fromCache;
        }

        // With isNoCache, a memory miss ends here: the tag is cleared and no load starts, so the
        // view keeps the placeholder set above.
        if (isNoCache) {
            imageView.setTag(viewTagKey, null);
            return true;
        } else {
            boolean shouldLoad = setupViewRequest(imageView, loadImageListener, defaultImage, errorImage, emptyImage, roundPx,
                    showType, mWidth, mHeight, isBackground, cacheKey, isImportance);
            if (!shouldLoad) {
                return true;
            }
            // Importance picks the disk cache directory that the download writes into.
            String cachePath = isImportance ? FileCacheUtils.getCachePath(cacheKey, CacheType.IMAGE_IMPORTANCE)
                    : FileCacheUtils.getCachePath(cacheKey, CacheType.IMAGE_UNIMPORTANCE);
            loadImageAsync(imageView, cacheKey, cachePath, loadImageListener, roundPx, isImportance, showType, mWidth, mHeight,
                    isBackground, loadImageListener);
            return true;
        }
    }

    /** 根据ImageView发起图片加载 */
    private void loadImageAsync(ImageView imageView, String url, String cachePath, final ImageLoadListener mImageLoadListener,
            int roundPx, boolean isImportance, ShowType showType, int mWidth, int mHeight, boolean isBackground,
            final ImageLoadListener listener) {
        // An empty cache path falls back to the directory from
        // FileCacheUtils.getCacheDirFor(null).
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = FileCacheUtils.getCacheDirFor(null);
        }

        final String _cachePath = cachePath;
        // The Thread is only a Runnable for the pool, which calls run on one of its own threads;
        // the Thread itself is never started.
        Thread task = new Thread() {
            @Override
            public void run() {
                // Local files are decoded straight from disk. Network urls first try the disk
                // cache and download only on a miss.
                if (url.startsWith("file://")) {
                    loadLocalImage(imageView, url, listener, roundPx, isImportance, showType, mWidth, mHeight);
                } else {
                    String key = url;
                    // A disk-cache hit has already been rounded or scaled with this request's
                    // parameters and has notified the waiting views, so no download is needed.
                    boolean handled = loadCachedBitmap(key, listener, roundPx, isImportance, showType, mWidth, mHeight);
                    if (handled) {
                        return;
                    }
                    FileCacheUtils.logDebug(tag, "开始加载：" + key);
                    NetRequest request = new NetRequest(url);
                    request.setCachePath(_cachePath);
                    HttpNetwork httpNetwork = HttpNetwork.getInstance();
                    request.setCallback(new HttpCallback() {
                        @Override
                        public void onError(String url, Exception e, String errorMsg) {
                            // Download errors end as MSG_SET_FAILED_RES, so the views show their
                            // failure image.
                            notifyLoadFailed(url, e, errorMsg, MSG_SET_FAILED_RES);
                        }

                        @Override
                        public void onProgress(String url, long total, long current) {
                            notifyProgress(url, total, current);

                        }
                        @Override
                        public void onFinish(String url, File file) {
                            // A downloaded file that does not decode, or decodes to zero bytes,
                            // goes through onError, so the views show failure and not a blank
                            // bitmap.
                            Bitmap bitmap = FileCacheUtils.decodeBitmap(file.getPath());
                            if (bitmap == null || FileCacheUtils.getBitmapSize(bitmap) == 0) {
                                onError(url, null, "file is null");
                            } else {
                                // isNetRequest is true because this raw bitmap still needs each
                                // waiting view's own rounding or scaling from its tag.
                                notifyBitmapLoaded(url, bitmap, true);
                            }
                        }
                    });
                    httpNetwork.request(request, true);
                }

            }

        };
        executorService.execute(task);
    }

    /** 根据媒体库_id加载图片 */
    private void loadSystemImageAsync(final ContentResolver contentResolver, final int _id, final int kind,
            final Options options, final ImageView imageView, final int roundPx, final boolean isImportance,
            final ShowType showType, final int mWidth, final int mHeight, final boolean isBackground,
            final ImageLoadListener loadImageListener) {
        // Runs the thumbnail query and decode on a pool thread, because getThumbnail reads from
        // the content resolver.
        Thread task = new Thread() {
            @Override
            public void run() {
                loadSystemImage(contentResolver, _id, kind, options, imageView, loadImageListener, roundPx, isImportance, showType,
                        mWidth, mHeight);
            }
        };
        executorService.execute(task);
    }

    /** 通知图片加载完成 isNetRequest为true时按参数处理并缓存图片，为false则直接使用 */
    private void notifyBitmapLoaded(String key, Bitmap bitmap, boolean isNetRequest) {
        // This runs on a pool thread. View changes are posted to mHandler, and entries whose view
        // has moved to another url are dropped.
        // Removing the key lets the next request for this url start a fresh load instead of
        // joining a finished one.
        ArrayList<ViewListenerEntity> viewListenerEntities;
        // The lock is the same monitor as the synchronized setupViewRequest. A view joining at the
        // same moment therefore either lands in the list taken here or starts a new pending list.
        synchronized (this) {
            viewListenerEntities = pendingViews.remove(key);
        }
        for (ViewListenerEntity listenerEntity : viewListenerEntities) {
            ImageView image = listenerEntity.getImageView();
            String url = listenerEntity.getUrl();

            String viewTag = image.getTag(viewTagKey) + "";
            // This prefix test is a coarse filter. The handler repeats a stricter check, comparing
            // the url before the last '+', before it touches the view.
            if (viewTag != null && viewTag.startsWith(url) && image.getVisibility() == View.VISIBLE) {
                // The untransformed bitmap is kept for the onComplete callback, apart from the
                // rounded or scaled one that is displayed.
                listenerEntity.setOriginalBitmap(bitmap);
                if (isNetRequest) {
                    ImageOptions mOptions = parseOptionsFromKey(viewTag);
                    int mRoundPx = mOptions.getRoundPx();
                    boolean isImportance = mOptions.isImportant();
                    // Rounding takes precedence: a rounded bitmap is not also scaled, even when a
                    // maximum size is set.
                    if (mRoundPx > 0) {
                        Bitmap _bitmap = FileCacheUtils.applyRoundCorner(image, bitmap, mRoundPx, mOptions.getShowType());
                        listenerEntity.setBitmap(_bitmap);
                        if (isImportance) {
                            putBitmapCache(
                                    buildCacheKey(url, mRoundPx, mOptions.getMaxWidth(), mOptions.getMaxHeight()),
                                    _bitmap);
                        } else {
                            putSoftBitmapCache(
                                    buildCacheKey(url, mRoundPx, mOptions.getMaxWidth(), mOptions.getMaxHeight()),
                                    _bitmap);
                        }
                    } else if (mOptions.getMaxWidth() == -1 && mOptions.getMaxHeight() == -1) {
                        listenerEntity.setBitmap(bitmap);
                        if (isImportance) {
                            putBitmapCache(
                                    buildCacheKey(url, mRoundPx, mOptions.getMaxWidth(), mOptions.getMaxHeight()),
                                    bitmap);
                        } else {
                            putSoftBitmapCache(
                                    buildCacheKey(url, mRoundPx, mOptions.getMaxWidth(), mOptions.getMaxHeight()),
                                    bitmap);
                        }
                    } else {
                        // Either bound set, with no rounding, scales the bitmap through
                        // FileCacheUtils.scaleBitmap before it is displayed and cached.
                        Bitmap _bitmap = FileCacheUtils.scaleBitmap(bitmap, mOptions.getMaxWidth(), mOptions.getMaxHeight());
                        listenerEntity.setBitmap(_bitmap);
                        if (isImportance) {
                            putBitmapCache(
                                    buildCacheKey(url, mRoundPx, mOptions.getMaxWidth(), mOptions.getMaxHeight()),
                                    _bitmap);
                        } else {
                            putSoftBitmapCache(
                                    buildCacheKey(url, mRoundPx, mOptions.getMaxWidth(), mOptions.getMaxHeight()),
                                    _bitmap);
                        }
                    }
                } else {
                    // Bitmaps from the disk cache, local files and thumbnails were already
                    // transformed and cached by the decode helpers, so they are passed through
                    // unchanged.
                    listenerEntity.setBitmap(bitmap);
                }

                Message msg = new Message();
                msg.what = MSG_SET_BITMAP;
                msg.obj = listenerEntity;
                // View changes must happen on the handler's thread, so the entity is posted and
                // applied in MSG_SET_BITMAP.
                mHandler.sendMessage(msg);

            }
        }
    }
    /** 通知图片加载失败 */
    private void notifyLoadFailed(String key, Exception e, String fromFile, int msgWhat) {
        // msgWhat chooses between failure handling (MSG_SET_FAILED_RES) and empty handling
        // (MSG_SET_EMPTY_RES). The fromFile text is stored as the entity's error message.
        ArrayList<ViewListenerEntity> viewListenerEntities;
        synchronized (this) {
            // Removing the list under the lock ends the pending state, so a later request for the
            // key starts a new load.
            viewListenerEntities = pendingViews.remove(key);
        }
        for (ViewListenerEntity listenerEntity : viewListenerEntities) {
            ImageView image = listenerEntity.getImageView();
            String viewTag = image.getTag(viewTagKey) + "";
            // Views that have since switched to another url, or are not visible, are skipped and
            // keep their current content.
            if (viewTag != null && viewTag.startsWith(key) && image.getVisibility() == View.VISIBLE) {
                listenerEntity.setException(e);
                listenerEntity.setExMsg(fromFile);
                Message msg = new Message();
                msg.what = msgWhat;
                msg.obj = listenerEntity;
                mHandler.sendMessage(msg);
            }

        }
    }

    /**
     * The list is read, not removed, because the load continues. Each waiting view gets one
     * message per progress event.
     */
    private synchronized void notifyProgress(String key, long total, long current) {
        ArrayList<ViewListenerEntity> viewListenerEntities = pendingViews.get(key);
        for (ViewListenerEntity listenerEntity : viewListenerEntities) {
            listenerEntity.setTotal(total);
            // total and current are written into the shared entity, so the handler reads whatever
            // values are set when the message runs.
            listenerEntity.setCurrent(current);
            Message msg = new Message();
            msg.what = MSG_PROGRESS_VIEW;
            msg.obj = listenerEntity;
            mHandler.sendMessage(msg);
        }
    }

    /** 将ViewListenerEntity 记录到pendingViews 如果是除第一次的其它请求,则不具备请求条件 */
    private synchronized boolean setupViewRequest(ImageView imageView, ImageLoadListener loadImageListener, int defaultImage, int errorImage,
            int emptyImage, int roundPx, ShowType showType, int mWidth, int mHeight, boolean isBackground, String url,
            boolean isImportance) {
        String key;
        if (url.startsWith("file://")) {
            key = url.replaceAll("file://", "");
        } else {
            key = url;
        }
        // The tag is rewritten on every call, including joins, so the latest request decides which
        // url and parameters the view accepts. For example "/sd/a.png" with defaults gives
        // "/sd/a.png+0@-1#-1*0&0".
        imageView.setTag(viewTagKey, buildFullCacheKey(key, roundPx, mWidth, mHeight, isBackground, showType));
        if (pendingViews.containsKey(key)) {
            ArrayList<ViewListenerEntity> viewListenerEntities = pendingViews.get(key);
            if (viewListenerEntities != null) {
                boolean isContained = false;
                for (ViewListenerEntity listenerEntity : viewListenerEntities) {
                    // A view already waiting is not added twice. Its new tag still decides the
                    // rounding and scaling applied when the result arrives.
                    if (listenerEntity.getImageView().equals(imageView)) {
                        isContained = true;
                        break;
                    }
                }
                if (!isContained) {
                    ViewListenerEntity listenerEntity = new ViewListenerEntity();
                    listenerEntity.setImageView(imageView);
                    listenerEntity.setUrl(key);
                    listenerEntity.setLoadImageListener(loadImageListener);
                    listenerEntity.setEmptyResId(emptyImage);
                    listenerEntity.setBeforeResId(defaultImage);
                    listenerEntity.setFailedResId(errorImage);
                    listenerEntity.setBackGround(isBackground);
                    listenerEntity.setMaxHeight(mHeight);
                    listenerEntity.setMaxWidth(mWidth);
                    listenerEntity.setRoundPx(roundPx);
                    listenerEntity.setShowType(showType);
                    listenerEntity.setImportant(isImportance);
                    viewListenerEntities.add(listenerEntity);
                    pendingViews.put(key, viewListenerEntities);
                }
                // false tells the caller a load for this key is already running, so no second task
                // is submitted.
                return false;
            }
        }
        // The first request for a key creates the waiting list and returns true, and the caller
        // then starts the one load.
        ArrayList<ViewListenerEntity> viewListenerEntities = new ArrayList<ViewListenerEntity>();
        ViewListenerEntity listenerEntity = new ViewListenerEntity();
        listenerEntity.setImageView(imageView);
        listenerEntity.setUrl(key);
        listenerEntity.setLoadImageListener(loadImageListener);
        listenerEntity.setEmptyResId(emptyImage);
        listenerEntity.setBeforeResId(defaultImage);
        listenerEntity.setFailedResId(errorImage);
        listenerEntity.setBackGround(isBackground);
        listenerEntity.setMaxHeight(mHeight);
        listenerEntity.setMaxWidth(mWidth);
        listenerEntity.setRoundPx(roundPx);
        listenerEntity.setShowType(showType);
        listenerEntity.setImportant(isImportance);
        viewListenerEntities.add(listenerEntity);
        pendingViews.put(key, viewListenerEntities);
        return true;
    }

    /** 尝试加载缓存图片 */
    private boolean loadCachedBitmap(String key, final ImageLoadListener mImageLoadListener, final int roundPx,
            final boolean isImportance, final ShowType showType, final int mWidth, final int mHeight) {
        // decodeCachedBitmap applies rounding and scaling from this first request's parameters and
        // caches the result. It therefore notifies with isNetRequest false.
        Bitmap bitmap = decodeCachedBitmap(key, isImportance, roundPx, showType, mWidth, mHeight);
        if (bitmap != null) {
            notifyBitmapLoaded(key, bitmap, false);
            return true;
        } else {
            return false;
        }
    }

    /** 尝试加载本地图片 */
    private boolean loadLocalImage(ImageView imageView, String key, final ImageLoadListener mImageLoadListener, final int roundPx,
            final boolean isImportance, final ShowType showType, final int mWidth, final int mHeight) {
        FileCacheUtils.logDebug(tag, "加载本地Image|url:" + key);
        key = FileCacheUtils.stripFileScheme(key);
        Bitmap bitmap = decodeFileBitmap(key, isImportance, roundPx, showType, mWidth, mHeight);
        if (bitmap != null) {
            notifyBitmapLoaded(key, bitmap, false);
            return true;
        } else {
            // An unreadable or empty local file counts as empty, not failed, so the views show
            // their empty image first.
            notifyLoadFailed(key, null, null, MSG_SET_EMPTY_RES);
            return false;
        }
    }
    private boolean loadSystemImage(ContentResolver contentResolver, int _id, int kind, Options options, ImageView imageView,
            final ImageLoadListener loadImageListener, final int roundPx, final boolean isImportance, final ShowType showType,
            final int mWidth, final int mHeight) {
        FileCacheUtils.logDebug(tag, "加载系统图库图片Image|_id:" + _id);
        // The notification key is the decimal _id, the same key displaySystemImageInternal
        // registered.
        String key = "" + _id;
        Bitmap bitmap = decodeSystemThumbnail(contentResolver, _id, kind, options, isImportance, roundPx, showType, mWidth, mHeight);
        if (bitmap != null) {
            notifyBitmapLoaded(key, bitmap, false);
            return true;
        } else {
            notifyLoadFailed(key, null, null, MSG_SET_EMPTY_RES);
            return false;
        }
    }
    /**
     * Priority is empty, then failure, then default image, the reverse of tryLoadFromCache's miss
     * branch. Clearing the tag makes any load still running for this view skip it.
     */
    private void showPlaceholder(ImageView imageView, String key, int mDefault, int mError, int mEmpty,
            final ImageLoadListener loadImageListener) {
        if (mEmpty != 0) {
            imageView.setImageResource(mEmpty);
        } else if (mError != 0) {
            imageView.setImageResource(mError);
        } else if (mDefault != 0) {
            imageView.setImageResource(mDefault);
        }
        imageView.setTag(viewTagKey, null);
        if (loadImageListener != null) {
            loadImageListener.onComplete(imageView, key, false, null);
        }
        // A null key shows up here as the text "null" in the log line.
        FileCacheUtils.logDebug(tag, "url:" + key + "       |url==null");
    }
    private boolean tryLoadFromCache(ImageView imageView, String url, int defaultImage, int errorImage,
            final ImageLoadListener loadImageListener, int roundPx, boolean isImportance, int mWidth, int mHeight, boolean isBackground) {
        String key;
        // Local urls are looked up without the scheme, and network urls in their space-encoded
        // form, matching the keys the decode paths cache under.
        if (url.startsWith("file://")) {
            key = FileCacheUtils.stripFileScheme(url);
        } else {
            key = FileCacheUtils.encodeSpaces(url);
        }
        Bitmap bitmap;
        if (isImportance) {
            bitmap = getBitmapFromCache(buildCacheKey(key, roundPx, mWidth, mHeight));
        } else {
            bitmap = getSoftBitmapFromCache(buildCacheKey(key, roundPx, mWidth, mHeight));
        }
        // A bitmap that reports zero bytes counts as a miss, so a bad entry makes the caller load
        // again.
        if (bitmap != null && FileCacheUtils.getBitmapSize(bitmap) > 0) {
            imageView.setImageBitmap(bitmap);
            // Clearing the tag makes any earlier request for this view that is still running skip
            // it when its result arrives.
            imageView.setTag(viewTagKey, null);
            if (loadImageListener != null) {
                loadImageListener.onComplete(imageView, key, true, bitmap);
            }
            return true;
        } else if (defaultImage != 0) {
            imageView.setImageResource(defaultImage);
        } else if (errorImage != 0) {
            imageView.setImageResource(errorImage);
        }
        return false;
    }

    /**
     * 直接加载本地资源
     *
     * @param resId 资源ID
     */
    public void displayResourceImage(ImageView imageView, int resId) {
        // Clearing the tag first keeps any load for this view that is still running from
        // overwriting the resource image.
        imageView.setTag(viewTagKey, null);
        Bitmap bitmap = getBitmapFromCache(resId + "");
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            bitmap = FileCacheUtils.loadRawBitmap(mContext, resId);
            // Resources are cached in the LRU cache under the decimal id, for example "2131165184"
            // for that id, with no size suffix.
            putBitmapCache(resId + "", bitmap);
            imageView.setImageBitmap(bitmap);
        }
    }
    public void displayResourceImageWithCache(ImageView imageView, int resId, boolean isCache) {
        // isCache true uses the LRU cache. false uses the soft-reference cache, which the garbage
        // collector may clear under memory pressure.
        if (isCache) {
            displayResourceImage(imageView, resId);
        } else {
            imageView.setTag(viewTagKey, null);
            Bitmap bitmap = getSoftBitmapFromCache(String.valueOf(resId));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                bitmap = FileCacheUtils.loadRawBitmap(mContext, resId);
                putSoftBitmapCache(resId + "", bitmap);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /** 生成imageview url加载参数Key */
    private String buildFullCacheKey(String url, int roundPx, int mWidth, int mHeight, boolean isBackground, ShowType showType) {
        // Encodes the show type as 0 for center crop, 1 for equality and 2 for zoom, with any
        // other value treated as 0. parseOptionsFromKey maps these back.
        int _showType = 0;
        switch (showType) {
        case IMAGE_CORNER_CENTERCROP:
            _showType = 0;
            break;
        case IMAGE_CORNER_EQUALITY:
            _showType = 1;
            break;
        case IMAGE_SCALE_ZOOM:
            _showType = 2;
            break;
        default:
            _showType = 0;
            break;
        }
        return url + "+" + roundPx + "@" + mWidth + "#" + mHeight + "*" + (isBackground ? 1 : 0) + "&" + _showType;
    }

    /** 从缓存中解码Bitmap */
    private Bitmap decodeCachedBitmap(String key, boolean isImportance, int roundPx, ShowType showType, int mWidth, int mHeight) {
        // A file must exist in the disk cache for the importance tier and have a nonzero size
        // before it is decoded.
        if (FileCacheUtils.isCached(key, isImportance ? CacheType.IMAGE_IMPORTANCE : CacheType.IMAGE_UNIMPORTANCE)
                && FileCacheUtils.getCachedFileSize(key, isImportance ? CacheType.IMAGE_IMPORTANCE
                        : CacheType.IMAGE_UNIMPORTANCE) > 0) {
            Bitmap bitmap = FileCacheUtils.loadBitmap(key, isImportance ? CacheType.IMAGE_IMPORTANCE
                    : CacheType.IMAGE_UNIMPORTANCE);
            if (bitmap == null || FileCacheUtils.getBitmapSize(bitmap) <= 0) {
                return null;
            }
            // Rounding takes precedence over scaling. With both bounds at -1, the decoded bitmap
            // is kept at full size.
            if (roundPx > 0) {
                bitmap = FileCacheUtils.applyRoundCorner(null, bitmap, roundPx, showType);
            } else if (mWidth != -1 || mHeight != -1) {
                bitmap = FileCacheUtils.scaleBitmap(bitmap, mWidth, mHeight);
            }
            // The memory key is built from the same parameters, so a later display with the same
            // options hits the memory cache.
            if (isImportance) {
                putBitmapCache(buildCacheKey(key, roundPx, mWidth, mHeight), bitmap);
            } else {
                putSoftBitmapCache(buildCacheKey(key, roundPx, mWidth, mHeight), bitmap);
            }
            return bitmap;
        }
        return null;
    }

    /** 解析本地文件Bitmap */
    private Bitmap decodeFileBitmap(String key, boolean isImportance, int roundPx, ShowType showType, int mWidth, int mHeight) {
        // key is a plain file path here, already stripped of its scheme.
        File file = new File(key);
        if (file.isFile() && file.exists()) {
            // A zero-length file is treated as unreadable and yields null, which the caller
            // reports as empty.
            if (file.length() > 0) {
                Bitmap bitmap = FileCacheUtils.decodeBitmap(key);
                if (bitmap == null || FileCacheUtils.getBitmapSize(bitmap) <= 0) {
                    return null;
                }
                if (roundPx > 0) {
                    bitmap = FileCacheUtils.applyRoundCorner(null, bitmap, roundPx, showType);
                } else if (mWidth != -1 || mHeight != -1) {
                    bitmap = FileCacheUtils.scaleBitmap(bitmap, mWidth, mHeight);
                }
                if (isImportance) {
                    putBitmapCache(buildCacheKey(key, roundPx, mWidth, mHeight), bitmap);
                } else {
                    putSoftBitmapCache(buildCacheKey(key, roundPx, mWidth, mHeight), bitmap);
                }
                return bitmap;
            }
        }
        return null;
    }

    /** 解析多媒体文件Bitmap */
    private Bitmap decodeSystemThumbnail(ContentResolver contentResolver, int _id, int kind, Options options,
            boolean isImportance, int roundPx, ShowType showType, int mWidth, int mHeight) {
        if (contentResolver == null || _id < 0) {
            return null;
        }
        Bitmap bitmap;
        // Asks the media store for the thumbnail of the given kind, decoded with the caller's
        // Options.
        bitmap = Images.Thumbnails.getThumbnail(contentResolver, _id, kind, options);
        if (bitmap != null && FileCacheUtils.getBitmapSize(bitmap) > 0) {
            if (roundPx > 0) {
                // Same order as the other decode helpers: round, or else scale if a bound is set,
                // then cache under "id+round@w#h".
                bitmap = FileCacheUtils.applyRoundCorner(null, bitmap, roundPx, showType);
            } else if (mWidth != -1 || mHeight != -1) {
                bitmap = FileCacheUtils.scaleBitmap(bitmap, mWidth, mHeight);
            }
            String key = "" + _id;
            if (isImportance) {
                putBitmapCache(buildCacheKey(key, roundPx, mWidth, mHeight), bitmap);
            } else {
                putSoftBitmapCache(buildCacheKey(key, roundPx, mWidth, mHeight), bitmap);
            }
            return bitmap;
        } else {
            return null;
        }

    }

    /**
     * 获取GIF文件
     */
    private File findGifFile(String key) {
        // Checks the in-memory file cache first, then the GIF disk cache, and keeps a found file
        // in memory for later calls.
        File file = getFileFromCache(key);
        if (file == null) {
            if (FileCacheUtils.isCached(key, CacheType.IMAGE_GIF) && FileCacheUtils.getCachedFileSize(key, CacheType.IMAGE_GIF) != 0) {
                String cachePath = FileCacheUtils.getCachePath(key, CacheType.IMAGE_GIF);
                file = new File(cachePath);
                if (file != null) {
                    putFileCache(key, file);
                }
            }
        }
        return file;
    }

    private File findLocalFile(String key) {
        // Only regular files with nonzero length are returned and kept in the file cache; anything
        // else gives null.
        File file = getFileFromCache(key);
        if (file == null) {
            file = new File(key);
            if (file.isFile() && file.exists()) {
                if (file.length() > 0) {
                    putFileCache(key, file);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return file;
    }

    /** 存放硬引用bitmap */
    private void putBitmapCache(String key, Bitmap bitmap) {
        // The first bitmap stored under a key wins. A later put for the same key leaves the
        // existing entry, and null bitmaps are ignored.
        Bitmap tmp = getBitmapFromCache(key);
        if (tmp == null) {
            if (bitmap != null) {
                bitmapCache.put(key, bitmap);
            }
        }
    }

    /** 拿硬引用bitmap */
    private Bitmap getBitmapFromCache(String key) {
        Bitmap bitmap;
        bitmap = bitmapCache.get(key);
        // A zero-size bitmap is evicted and reported as absent, so callers never receive an empty
        // bitmap from here.
        if (null == bitmap || FileCacheUtils.getBitmapSize(bitmap) <= 0) {
            bitmapCache.remove(key);
            bitmap = null;
        }
        return bitmap;
    }

    private void putFileCache(String key, File file) {
        // Like putBitmapCache, it keeps an existing entry and ignores null files.
        File tmp = getFileFromCache(key);
        if (tmp == null) {
            if (file != null) {
                fileCache.put(key, file);
            }
        }
    }

    private File getFileFromCache(String key) {
        File file;
        file = fileCache.get(key);
        // LruCache has no entry here, so the remove only runs on an absent key.
        if (null == file) {
            fileCache.remove(key);
        }

        return file;
    }

    private synchronized void putSoftBitmapCache(String key, Bitmap bitmap) {
        // Keeps the existing bitmap if its reference is still live, and so replaces only entries
        // the garbage collector has cleared.
        Bitmap tmp = getSoftBitmapFromCache(key);
        if (tmp == null) {
            if (bitmap != null) {
                bitmapSoftCache.put(key, new SoftReference<Bitmap>(bitmap));
            }
        }
    }

    private synchronized Bitmap getSoftBitmapFromCache(String key) {
        SoftReference<Bitmap> bitmapSoftReference = bitmapSoftCache.get(key);
        Bitmap bitmap = null;
        if (bitmapSoftReference != null) {
            bitmap = bitmapSoftReference.get();
            // An entry whose bitmap was collected is pruned on read, so the map does not keep
            // empty references.
            if (null == bitmap) {
                bitmapSoftCache.remove(key);
            }
        }

        return bitmap;
    }

    /** 生成要更新的处理完参数的ImageView的key值 */
    private String buildCacheKey(String key, int roundPx, int mWidth, int mHeight) {
        // The memory-cache key leaves out the background flag and show type that buildFullCacheKey
        // adds to the view tag.
        return key + "+" + roundPx + "@" + mWidth + "#" + mHeight;
    }
    /** 解析ImageView roundPx */
    private int parseRoundPx(String imageviewTag) {
        int roundPx = 0;
        try {
            // Reads the text between the last '+' and the last '@', so "u+8@-1#-1*0&0" gives 8. A
            // non-numeric value is logged and 0 is returned.
            roundPx = Integer.parseInt(imageviewTag.substring(imageviewTag.lastIndexOf("+") + 1, imageviewTag.lastIndexOf("@")));
        } catch (NumberFormatException e) {
            FileCacheUtils.logError(tag, e);
        }
        return roundPx;
    }
    /** 解析ImageView url */
    private String stripCacheKeySuffix(String imageviewTag) {
        String url = null;
        if (!TextUtils.isEmpty(imageviewTag)) {
            try {
                url = imageviewTag.substring(0, imageviewTag.lastIndexOf("+"));
            } catch (Exception e) {
                FileCacheUtils.logError(tag, e);
            }
        }
        return url;
    }
    /** 解析ImageView 请求参数 */
    private ImageOptions parseOptionsFromKey(String key) {
        try {
            // Each field lies between two separators found from the end, so "u+8@200#100*1&2"
            // gives round 8, width 200, height 100, background true and zoom. A non-numeric field
            // is logged and null is returned.
            int roundPx = Integer.parseInt(key.substring(key.lastIndexOf("+") + 1, key.lastIndexOf("@")));
            int mWidth = Integer.parseInt(key.substring(key.lastIndexOf("@") + 1, key.lastIndexOf("#")));
            int mHeight = Integer.parseInt(key.substring(key.lastIndexOf("#") + 1, key.lastIndexOf("*")));
            boolean isBackground = Integer.parseInt(key.substring(key.lastIndexOf("*") + 1, key.lastIndexOf("&"))) == 1;
            int _showType = Integer.parseInt(key.substring(key.lastIndexOf("&") + 1));
            ShowType showType = ShowType.IMAGE_CORNER_CENTERCROP;
            switch (_showType) {
            case 0:
                showType = ShowType.IMAGE_CORNER_CENTERCROP;
                break;
            case 1:
                showType = ShowType.IMAGE_CORNER_EQUALITY;
                break;
            case 2:
                showType = ShowType.IMAGE_SCALE_ZOOM;
                break;
            // An unknown show-type code keeps the center-crop default.
            default:
                break;
            }
            return new ImageOptions.Builder().roundPx(roundPx).maxWidth(mWidth).maxHeight(mHeight).background(isBackground)
                    .showType(showType).build();
        } catch (NumberFormatException e) {
            FileCacheUtils.logError(tag, e);
        }
        return null;
    }

    /**
     * 关闭线程池
     */
    private synchronized void shutdownExecutor() {
        if (executorService != null) {
            // shutdownNow interrupts running tasks and drops queued ones. The field is then
            // cleared.
            executorService.shutdownNow();
            executorService = null;
        }
    }

    /**
     * http 加载文件到cachePath (结果记录到SoftCache)
     */
    public void loadImage(String url, String cachePath, HttpCallback callback) {
        // The finished file is also kept in fileSoftCache under its cache directory.
        loadImageInternal(url, cachePath, callback, true);
    }

    /**
     * 通过分类缓存路径 http 加载文件 (结果记录到SoftCache)
     */
    public void loadImageByType(String url, CacheType cacheType, HttpCallback callback) {
        // The cache path is derived from the url and cache type through
        // FileCacheUtils.getCachePath.
        String cachePath = FileCacheUtils.getCachePath(url, cacheType);
        loadImageInternal(url, cachePath, callback, true);
    }

    private void loadImageInternal(final String url, final String cachePath, final HttpCallback callback, final boolean cache) {
        // An empty url is reported synchronously on the caller's thread, not through the handler.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(url, new Exception("loadUrl is null"), "loadUrl is null");
            }
            return;
        }
        String _cachePath = cachePath;
        if (TextUtils.isEmpty(_cachePath)) {
            _cachePath = FileCacheUtils.getCacheDirFor(null);
        }
        final String cacheDir = _cachePath;

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            File file = new File(url);
            if (callback != null) {
                callback.onFinish(url, file);
            }
            return;
        }
        // A download for this url is already running. The callback joins its list once, so the
        // same callback is not notified twice and no second request is made.
        if (pendingListeners.containsKey(url)) {
            ArrayList<HttpCallback> pending = pendingListeners.get(url);
            if (callback != null && !pending.contains(callback)) {
                pending.add(callback);
                pendingListeners.put(url, pending);
            }
        } else {
            // The list is created even for a null callback, so later callers for the url join this
            // download.
            ArrayList<HttpCallback> pending = new ArrayList<HttpCallback>();
            if (callback != null) {
                pending.add(callback);
            }
            pendingListeners.put(url, pending);
            final NetRequest request = new NetRequest(url);
            request.setCachePath(_cachePath);
            Thread task = new Thread() {
                @Override
                public void run() {
                    HttpNetwork httpNetwork = HttpNetwork.getInstance();
                    request.setCallback(new HttpCallback() {

                        @Override
                        public void onFinish(String url, File file) {
                            if (cache) {
                                synchronized (ImageLoader.this) {
                                    // Holds the monitor shared with the synchronized soft-cache
                                    // methods while writing the file map from the pool thread.
                                    fileSoftCache.put(cacheDir, new SoftReference<File>(file));
                                }
                            }
                            DownloadMessage downloadMessagem = new DownloadMessage();
                            downloadMessagem.setFile(file);
                            downloadMessagem.setUrl(url);
                            Message msg = new Message();
                            msg.what = MSG_DOWNLOAD_SUCCESS;
                            msg.obj = downloadMessagem;
                            // The message carries the url, which the handler uses to find and then
                            // remove the callback list.
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onProgress(String url, long total, long current) {
                            DownloadMessage downloadMessagem = new DownloadMessage();
                            downloadMessagem.setTotal(total);
                            // Progress is posted with the url so that each waiting callback
                            // receives it on the handler thread.
                            downloadMessagem.setCurrent(current);
                            downloadMessagem.setUrl(url);
                            Message msg = new Message();
                            msg.what = MSG_DOWNLOAD_PROGRESS;
                            msg.obj = downloadMessagem;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onError(String url, Exception e, String fromFile) {
                            DownloadMessage downloadMessagem = new DownloadMessage();
                            downloadMessagem.setException(e);
                            downloadMessagem.setExMsg(fromFile);
                            downloadMessagem.setUrl(url);
                            Message msg = new Message();
                            // Failure is posted with the exception and message, and the handler
                            // removes the url's callbacks after reporting.
                            msg.what = MSG_DOWNLOAD_FAILED;
                            msg.obj = downloadMessagem;
                            mHandler.sendMessage(msg);
                        }
                    });
                    httpNetwork.request(request, true);
                }

            };
            executorService.execute(task);
        }

    }
    /** 清除某个已经缓存在内存中的图片 */
    public synchronized void removeCache(String url, CacheType cacheType, int roundPx, int mWidth, int mHeight) {
        // Network urls are space-encoded to match the keys the loaders cache under. The key must
        // use the same roundPx and bounds as the load, for example -1 for no bound.
        if (!url.startsWith("file://")) {
            url = FileCacheUtils.encodeSpaces(url);
        }
        // Only IMAGE_IMPORTANCE and IMAGE_UNIMPORTANCE map to memory caches. Other cache types
        // remove nothing.
        if (cacheType == CacheType.IMAGE_IMPORTANCE) {
            bitmapCache.remove(buildCacheKey(url, roundPx, mWidth, mHeight));
        } else if (cacheType == CacheType.IMAGE_UNIMPORTANCE) {
            bitmapSoftCache.remove(buildCacheKey(url, roundPx, mWidth, mHeight));
        }
    }

    /**
     * Empties the four memory caches only. Disk files and pending requests are left alone.
     */
    public synchronized void clearCache() {
        bitmapCache.evictAll();
        fileCache.evictAll();
        bitmapSoftCache.clear();
        fileSoftCache.clear();
    }

    /**
     * onStart runs synchronously in a display call, but not for an empty url or a bad system-image
     * request. onComplete runs synchronously on a cache hit or placeholder, otherwise on the
     * handler thread. onProgress runs on the handler thread during downloads.
     */
    public interface ImageLoadListener {
        /** mImageLoadListener开始 */
        void onStart(ImageView imageView, String url);

        /** mImageLoadListener完成 */
        void onComplete(ImageView imageView, String url, boolean success, Bitmap originalBitmap);

        void onProgress(ImageView imageView, String url, long total, long current);

    }
}
