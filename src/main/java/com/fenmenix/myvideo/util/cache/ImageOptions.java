/*
 * Holds immutable image-loading options, filled from a Builder whose setters chain and whose build
 * creates the instance. Fields not set keep the Builder defaults. Resource ids default to 0 and
 * background to false. roundPx, maxWidth and maxHeight default to -1, importance to true, show
 * type to IMAGE_CORNER_CENTERCROP and noCache to false. The getters return the values copied at
 * build time.
 */
package com.fenmenix.myvideo.util.cache;

import android.view.View;

import com.fenmenix.myvideo.util.cache.ImageCacheConfig.ShowType;

/**
 * Description: 设置请求参数
 */
public final class ImageOptions {

	private final int placeholderResId;
	private final int errorResId;
	private final int fallbackResId;

	private final int roundPx;
	private final boolean isImportant;
	private final int maxWidth;
	private final int maxHeight;
	private final boolean background;
	private final ShowType showType;
	private final boolean noCache; // 是否缓存

	/**
	 * @param builder
	 *            设置
	 */
	public ImageOptions(Builder builder) {
		// Values are copied when the object is built, so later setter calls on the same Builder do
		// not change this instance.
		this.placeholderResId = builder.placeholderResId;
		this.errorResId = builder.errorResId;
		this.fallbackResId = builder.fallbackResId;
		this.roundPx = builder.roundPx;
		this.isImportant = builder.isImportant;
		this.maxWidth = builder.maxWidth;
		this.maxHeight = builder.maxHeight;
		this.background = builder.background;
		this.showType = builder.showType;
		this.noCache = builder.noCache;
	}

	/**
	 * 占位图
	 * 
	 * @return
	 */
	public int getPlaceholderResId() {
		return placeholderResId;
	}

	/**
	 * 加载失败显示图
	 * 
	 * @return
	 */
	public int getErrorResId() {
		return errorResId;
	}

	/**
	 * url为空时的异常图
	 * 
	 * @return
	 */
	public int getFallbackResId() {
		return fallbackResId;
	}

	/**
	 * 圆角半径
	 * 
	 * @return
	 */
	public int getRoundPx() {
		return roundPx;
	}

	/**
	 * True unless the Builder was given important(false).
	 */
	public boolean isImportant() {
		return isImportant;
	}

	/**
	 * -1 when not set, the same value CacheManager.removeCachedFile uses for non-positive sizes.
	 */
	public int getMaxWidth() {
		return maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public boolean isBackground() {
		return background;
	}

	public ShowType getShowType() {
		// May be null if showType(null) was passed to the Builder.
		return showType;
	}

	public boolean isNoCache() {
		return noCache;
	}

	/**
	 * Builder 模式建立参数设置
	 * 
	 */
	public static class Builder {

		private int placeholderResId;

		private int errorResId;

		private int fallbackResId;

		private boolean background;

		/**
		 * The three size fields start at -1 rather than the int default 0.
		 */
		private int roundPx = -1;

		/**
		 * Importance is on by default, so callers must opt out explicitly.
		 */
		private boolean isImportant = true;

		private int maxWidth = -1;

		private int maxHeight = -1;
		
		private ShowType showType = ImageCacheConfig.ShowType.IMAGE_CORNER_CENTERCROP;
		
		/** 
		 * 是否需要缓存到本地  
		 */
		private boolean noCache = false; 

		/**
		 * 设置占位图
		 * 
		 * @param placeholderResId
		 * @return
		 */
		public Builder placeholderResId(int placeholderResId) {
			this.placeholderResId = placeholderResId;
			return this;
		}

		/**
		 * 设置加载失败显示图
		 * 
		 * @param errorResId
		 * @return
		 */
		public Builder errorResId(int errorResId) {
			this.errorResId = errorResId;
			return this;
		}

		/**
		 * 设置url为空时的异常图
		 * 
		 * @param fallbackResId
		 * @return
		 */
		public Builder fallbackResId(int fallbackResId) {
			this.fallbackResId = fallbackResId;
			return this;
		}

		/**
		 * 设置圆角半径
		 * 
		 * @param roundPx
		 * @return
		 */
		public Builder roundPx(int roundPx) {
			// Setters do no validation; roundPx(-3) is stored and passed on as -3.
			this.roundPx = roundPx;
			return this;
		}

		/**
		 * 是否重要图片
		 * 
		 * @param isImportant
		 * @return
		 */
		public Builder important(boolean isImportant) {
			this.isImportant = isImportant;
			return this;
		}

		/**
		 * 设置加载的最大宽度值
		 * 
		 * @param maxWidth
		 * @return
		 */
		public Builder maxWidth(int maxWidth) {
			this.maxWidth = maxWidth;
			return this;
		}

		/**
		 * 设置加载的最大高度值
		 * 
		 * @param maxHeight
		 * @return
		 */
		public Builder maxHeight(int maxHeight) {
			this.maxHeight = maxHeight;
			return this;
		}

		public Builder background(boolean background) {
			this.background = background;
			return this;
		}

		public Builder showType(ShowType showType) {
			this.showType = showType;
			return this;
		}

		/**
		 * 设置是否需要缓存到本地
		 * 
		 * @param noCache
		 *            true 不本地缓存，false 本地缓存
		 * @return
		 */
		public Builder noCache(boolean noCache) {
			this.noCache = noCache;
			return this;
		}

		/**
		 * 不做处理，直接返回当前Builder
		 * 
		 * @param view
		 * @return
		 */
		public Builder into(View view) {
			// The view is neither stored nor used; the chain simply continues.
			return this;
		}

		/**
		 * 构建参数并返回
		 */
		public ImageOptions build() {
			// Can be called repeatedly. Each call returns a new instance holding the Builder's
			// values at that moment.
			return new ImageOptions(this);
		}
	}
}
