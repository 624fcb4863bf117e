/*
 * Bundles the state of one image load: the target ImageView, the source url, progress as total and
 * current, any failure as an exception and a message, the current and original bitmaps, and
 * display options such as corner radius, show type, size limits and an isBackGround flag. It also
 * holds three resource ids and an ImageLoader.ImageLoadListener. Every field is set and read
 * through plain accessors with no checks, so numbers start at 0 and objects at null until set.
 */
package com.fenmenix.myvideo.entity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenmenix.myvideo.util.cache.ImageCacheConfig;
import com.fenmenix.myvideo.util.cache.ImageLoader;

import java.io.Serializable;

public class ViewListenerEntity implements Serializable {

    /**
     * Java serialization of an instance only succeeds while imageView, bitmap and originalBitmap
     * are null, since ImageView and Bitmap do not implement Serializable; the listener field also
     * needs a serializable value or null.
     */
    private static final long serialVersionUID = 1896707760073440685L;
    private ImageView imageView;
    /**
     * No ratio is derived here; total starts at 0, so a caller computing current divided by total
     * needs a zero check.
     */
    private long total;
    private long current;
    private String exMsg;
    private Exception exception;
    private String url;
    /**
     * bitmap and originalBitmap are independent references; setting one never changes the other.
     */
    private Bitmap bitmap;
    private Bitmap originalBitmap;
    private int roundPx;
    private boolean isImportant;
    private ImageCacheConfig.ShowType showType;
    /**
     * maxWidth and maxHeight start at 0 and are stored without validation, so negative values pass
     * through unchanged.
     */
    private int maxWidth;
    private int maxHeight;
    private boolean isBackGround;
    /**
     * The three resource ids start at 0, which Android never assigns as a valid resource id.
     */
    private int beforeResId;
    private int emptyResId;
    private int failedResId;

    private ImageLoader.ImageLoadListener loadImageListener;

    public ViewListenerEntity() {
        super();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }


    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getExMsg() {
        return exMsg;
    }

    public void setExMsg(String exMsg) {
        this.exMsg = exMsg;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public int getRoundPx() {
        return roundPx;
    }

    public void setRoundPx(int roundPx) {
        this.roundPx = roundPx;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setImportant(boolean isImportant) {
        this.isImportant = isImportant;
    }

    public ImageCacheConfig.ShowType getShowType() {
        return showType;
    }

    public void setShowType(ImageCacheConfig.ShowType showType) {
        this.showType = showType;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }


    public boolean isBackGround() {
        return isBackGround;
    }

    public void setBackGround(boolean isBackGround) {
        this.isBackGround = isBackGround;
    }

    public int getEmptyResId() {
        return emptyResId;
    }

    public void setEmptyResId(int emptyResId) {
        this.emptyResId = emptyResId;
    }

    public int getBeforeResId() {
        return beforeResId;
    }

    public void setBeforeResId(int beforeResId) {
        this.beforeResId = beforeResId;
    }

    public int getFailedResId() {
        return failedResId;
    }

    public void setFailedResId(int failedResId) {
        this.failedResId = failedResId;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageLoader.ImageLoadListener getLoadImageListener() {
        return loadImageListener;
    }

    public void setLoadImageListener(ImageLoader.ImageLoadListener loadImageListener) {
        this.loadImageListener = loadImageListener;
    }
}
