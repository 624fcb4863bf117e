/*
 * Extends WebView to sort each scroll change into one of three listener callbacks: reached the
 * bottom, reached the top, or somewhere in between.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustemerWebView extends WebView {

	private OnScrollChangeListener scrollListener;
	
	public CustemerWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustemerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustemerWebView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Bottom is tested first: the content height times the scale must lie within 1 px of the
		// view height plus scrollY. A page that fits exactly therefore reports bottom rather than
		// top.
		if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
			// A listener must be set through setmOnScrollChangeListener before any scroll, because
			// it is called without a null check.
			scrollListener.onScrollBottom(l, t, oldl, oldt);
		} else if (getScrollY() == 0) {
			scrollListener.onScrollTop(l, t, oldl, oldt);
		} else {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setmOnScrollChangeListener(OnScrollChangeListener l) {
		scrollListener = l;
	}

	public interface OnScrollChangeListener {
		/**
		 * 滚动到顶部
		 */
		void onScrollTop(int l, int t, int oldl, int oldt);
		/**
		 * 滚动到底部
		 */
		void onScrollBottom(int l, int t, int oldl, int oldt);
		/**
		 * 其他区域
		 */
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
