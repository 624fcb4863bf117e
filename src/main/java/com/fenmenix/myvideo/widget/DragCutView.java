/*
 * Shows a draggable box inside a full-screen-width strip so the user can choose a window of a
 * fixed length within a longer span. setRange (or setData) must run first: it sizes the box and
 * stores the listener. While the user drags, DragHelperCallback records the box's left edge as a
 * fraction of the strip in offset. When the finger lifts, onTouchEvent turns offset and widthRatio
 * into start and end values for the CutListener.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class DragCutView extends RelativeLayout {

	private ViewDragHelper mDragHelper;

	private View view;

	/**
	 * totalWidth is the screen width in pixels, read once in init. selectedWidth is the box width
	 * in pixels, set by setRange.
	 */
	private float totalWidth = 0;

	private float selectedWidth = 0;

	private static float minWidth;

	/**
	 * Fraction of totalWidth where the box's left edge sits, from 0 up to 1 minus widthRatio. It
	 * is written only by clampViewPositionHorizontal and reset to 0 by setRange.
	 */
	private float offset = 0;

	private float widthRatio;

	private long length;

	private CutListener listener;

	public DragCutView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragCutView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mDragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
		init();
	}

	private void init() {
		totalWidth = CommonUtils.getScreenWidth(getContext());
	}

	/**
	 * Box width is totalWidth times max over length, capped at 1. For example, with a 1080px
	 * screen, max 15000 and length 60000, rate is 0.25, so the box is 270px wide and widthRatio is
	 * 0.25.
	 */
	public void setRange(long max, long length, CutListener listener) {

		float rate = max * 1.0f / (length * 1.0f);
		if (rate > 1) {
			rate = 1;
		}

		selectedWidth = totalWidth * rate;
		this.length = length;
		this.listener = listener;
		widthRatio = selectedWidth / totalWidth;
		offset = 0;

		// Removes any previous box so repeated calls leave exactly one draggable child.
		removeAllViews();
		view = new View(getContext());
		view.setBackgroundResource(R.drawable.select_rect_bg);

		RelativeLayout.LayoutParams lp = new LayoutParams((int) selectedWidth, CommonUtils.dp2pxInt(getContext(), 48));
		view.setLayoutParams(lp);
		addView(view, lp);
	}

	class DragHelperCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Any child can be captured; setRange leaves only the box.
			return true;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			super.onViewDragStateChanged(state);
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			if (left < 0) {
				left = 0;
			}
			// Keeps the box wholly inside the strip. On the example, left may range from 0 to 810.
			if (left > totalWidth - selectedWidth) {
				left = (int) (totalWidth - selectedWidth);
			}
			// Left 540 on a 1080px strip gives offset 0.5.
			offset = left / totalWidth;
			return left;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);

		// When a gesture ends or is cancelled, any capture in progress is dropped and touches are
		// not intercepted.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mDragHelper.cancel();
			return false;
		}

		boolean b = false;
		b = mDragHelper.shouldInterceptTouchEvent(ev);
		return b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The helper must see every event before the listener is called. listener and view must
		// already be set by setRange, since both are dereferenced here.
		mDragHelper.processTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			listener.onDragStart();
			break;
		case MotionEvent.ACTION_UP:
			// On the example, offset 0.5 reports 0.5*60000/1000 = 30 and (0.5+0.25)*60000/1000 =
			// 45, plus the box's pixel left.
			listener.onCutChanged(offset * length / 1000, (offset + widthRatio) * length / 1000, view.getLeft());
			break;
		}
		return true;
	}

	/**
	 * Builds fresh params of the same size so that only the left margin changes. Before setRange
	 * this does nothing.
	 */
	public void setLeftMargin(int left) {
		if (view != null) { // 左边偏移
			LayoutParams lp = new LayoutParams((int) selectedWidth, CommonUtils.dp2pxInt(getContext(), 48));
			lp.leftMargin = left;
			view.setLayoutParams(lp);
		}
	}

	public interface CutListener {
		void onCutChanged(float leftOffset, float rightOffset, int left);

		void onDragStart();
	}

	/** The music editor's cut listener: startDrag when a drag starts, finish with the cut. */
	public interface DragCutInterface extends CutListener {
		void startDrag();

		void finish(float startLength, float overLength, int leftMargin);

		@Override
		default void onCutChanged(float leftOffset, float rightOffset, int left) {
			finish(leftOffset, rightOffset, left);
		}

		@Override
		default void onDragStart() {
			startDrag();
		}
	}

	/**
	 * Passes straight to setRange. DragCutInterface maps the callbacks to startDrag and finish.
	 */
	public void setData(long max, long length, DragCutInterface listener) {
		setRange(max, length, listener);
	}

	public void resetView(int left) {
		setLeftMargin(left);
	}
}
