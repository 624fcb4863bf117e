/*
 * Carries the state of one image or file load between the cache code and its caller: the requested
 * URL, progress counters, any failure, the resulting bitmaps, how the image is to be shown, and
 * the view and listener that receive it. It has no logic of its own, and every field is set and
 * read through a plain accessor pair, so callers decide what each value holds and when. Being
 * package-private, it can only be built or read by code in the cache package.
 */
package com.fenmenix.myvideo.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenmenix.myvideo.util.cache.ImageLoader;

import java.io.Serializable;

/**
 * 监听实体
 */
class ViewListenerEntity implements Serializable {

	/**
	 * Fixed serial version, so serialized instances keep matching this class while its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1896707760073440685L;
	
	/** 下载队列返回值使用 */
	/** 文件地址 每次传进来的URL */ 
	private String url;
	
	/** 文件总大小 */
	private long total;
	
	/** 已下载多少 */ 
	private long current;
	
	/** 异常实体 */
	private Exception exception;
	
	/** 异常信息 */
	private String exMsg;
	
	/** 展示在视图中的图片 */
	private Bitmap bitmap;
	
	/** 原始下载图片, 监听中可能需要使用 */
	private Bitmap originalBitmap;
	
	/** 图片圆角 */
	private int roundPx;
	
	/** 图片是否为重要图片 */
	private boolean isImportant;
	
	/** 图片展示风格 */
	private CacheConsts.ImageShowType showType;
	
	/** 图片最大宽度 */
	private int maxWidth;
	
	/** 图片最大高度 */
	private int maxHeight;
	
	/** 是否为后台执行 */
	private boolean isBackGround;

	/** 图片控件为空时的图片资源ID */
	private int emptyResId;
	
	/** 图片加载前的默认图片资源ID */
	private int beforeResId;
	
	/** 图片加载失败时的默认图片资源ID */
	private int failedResId;
	
	/** 业务使用的因素 */
	/** 加载到的图片展示在哪里 */
	private ImageView imageView;
	
	/** 下载监听 */
	private ImageLoader.ImageLoadListener loadImageListener;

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

	/**
	 * No range is enforced: current is stored as given, whatever total holds.
	 */
	public long getCurrent() {
		return current;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	/**
	 * The exception and getExMsg's message are set independently, so either may be null while the
	 * other is set.
	 */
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

	/**
	 * setBitmap and setOriginalBitmap store plain references, so the shown and the downloaded
	 * image may be the same object.
	 */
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

	/**
	 * One of the three ImageShowType styles; null until set.
	 */
	public CacheConsts.ImageShowType getShowType() {
		return showType;
	}

	public void setShowType(CacheConsts.ImageShowType showType) {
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

	/**
	 * The ImageLoader listener the load reports to; null until set.
	 */
	public ImageLoader.ImageLoadListener getLoadImageListener() {
		return loadImageListener;
	}

	public void setLoadImageListener(ImageLoader.ImageLoadListener loadImageListener) {
		this.loadImageListener = loadImageListener;
	}
	
}
