/*
 * Turns a ScrollView into a pull-to-stretch header. Dragging down while a header ImageView sits at
 * the top grows that image and the first content view by a damped amount, and releasing animates
 * them back. dispatchTouchEvent records the touch-down state, resizes through DampOffset on moves
 * and starts the Scroller on release; computeScroll then plays the spring-back by re-laying out
 * the image. setImageView must be called before touch events arrive, and contentView comes from
 * the first child of the first child after inflation.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

public class DampView extends ScrollView {

	/**
	 * Length of the spring-back in ms.
	 */
	private static final int SCROLL_DURATION = 500;
	/**
	 * Largest number of px a downward drag may add beyond the image's bottom at touch down.
	 */
	private static final int MAX_DRAG = 200;
	/**
	 * During spring-back, layout heights are rewritten only while the animated y stays above this
	 * many px.
	 */
	private static final int RESET_THRESHOLD = 200;

	private Scroller mScroller;

	ImageView imageView;
    /**
     * Resized in step with the image so the content follows it.
     */
    private View contentView;
	DampOffset dampOffset;

	int viewWidth;
	int viewHeight;
	int imageHeight;
	int left;
	int top;

	//按下时的触摸位置
	float downX;
	float downY;

	float eventX;
	float eventY;


	/**
	 * True while the release animation may resize views; each move that reaches the resize block
	 * clears it at its end.
	 */
	boolean isResetting;

	private float lastEventY;
	private int[] imageLocation = new int[2];
	private int[] screenLocation = new int[2];
	private boolean canDrag = true;

	public DampView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
	}

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public DampView(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only a ViewGroup first child with at least one child yields a contentView; otherwise any
		// earlier value, or null, is kept.
		if(getChildAt(0) != null && getChildAt(0) instanceof ViewGroup && contentView == null){
			ViewGroup viewGroup = (ViewGroup) getChildAt(0);
			if(viewGroup.getChildCount() > 0){
				contentView = viewGroup.getChildAt(0);
			}
		}
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// Returning 0 stops focus changes from scrolling this view to bring a child on screen.
		return 0;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The normal ScrollView dispatch always runs first, so children and scrolling still see
		// the event; the code below adds the stretch behaviour.
		super.dispatchTouchEvent(ev);
		int action = ev.getAction();
		// While the spring-back runs, moves are not used to stretch.
		if (!mScroller.isFinished()) {
			return super.onTouchEvent(ev);
		} else {
			eventX = ev.getX();
			eventY = ev.getY();

			imageView.getLocationInWindow(imageLocation);
			getLocationOnScreen(screenLocation);
			int verticalOff = imageView.getTop();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					//防止滚动过程中进行拖动导致图片和界面分离
					if (imageLocation[1] != screenLocation[1]) {
						canDrag = false;
					}
					left = imageView.getLeft();
					top = imageView.getBottom();
					viewWidth = getWidth();
					viewHeight = getHeight();
					imageHeight = imageView.getHeight();
					downX = eventX;
					downY = eventY;

					// The damping origin is the image's bottom at touch down.
					dampOffset = new DampOffset(imageView.getLeft(), imageView.getBottom(), imageView.getLeft(), imageView.getBottom() + MAX_DRAG);
					break;
				case MotionEvent.ACTION_UP:
					if (imageLocation[1] == screenLocation[1]) {
						isResetting = true;
						// Animates from the current left and bottom to x 0 and the height recorded
						// at touch down, over 500 ms. With a bottom of 380 and a height of 300, dy
						// is -80.
						mScroller.startScroll(imageView.getLeft(), imageView.getBottom(), 0 - imageView.getLeft(), imageHeight - imageView.getBottom(), SCROLL_DURATION);
						invalidate();
					}
					canDrag = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// A drag blocked at touch down is re-enabled once the image aligns, and downY
					// restarts there so the stretch begins from zero instead of jumping.
					if (!canDrag && imageLocation[1] == screenLocation[1]) {
						downY = eventY;
						canDrag = true;
					}
					if (imageView.isShown() && imageView.getTop() >= 0) {

						if (dampOffset != null) {
							// Example: a bottom of 300 at touch down and a 100 px downward drag
							// give 300 + 100 / 2.5 = 340, so the full 200 px needs 500 px of
							// finger travel.
							int desiredHeight = dampOffset.dampedY(eventY - downY);
							//向上移动时，收缩图片，解决图片位置和界面分离的问题
							if (!isResetting && eventY < lastEventY && imageView.getHeight() > imageHeight) {
								// Scrolling back to the top before shrinking keeps the image and
								// content together; the locations are then re-read for the checks
								// below.
								scrollTo(0, 0);
								imageView.getLocationInWindow(imageLocation);
								getLocationOnScreen(screenLocation);
								ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
								layoutParams.height = desiredHeight;
								imageView.setLayoutParams(layoutParams);

                                ViewGroup.LayoutParams layoutParams2 = contentView.getLayoutParams();
                                layoutParams2.height = desiredHeight;
                                contentView.setLayoutParams(layoutParams2);

								// Once the image is back at its touch-down height and aligned, the
								// release animation may resize views.
								if (imageView.getHeight() == imageHeight && imageLocation[1] == screenLocation[1]) {
									isResetting = true;
								}
								if (canDrag && imageLocation[1] != screenLocation[1]) {
									canDrag = false;
								}
							}
							//向下，始终在初始位置+最大距离的范围内运动
							if (desiredHeight >= top && desiredHeight <= top + MAX_DRAG && imageLocation[1] == screenLocation[1] && eventY > lastEventY) {
								// The upper bound is the image's bottom at touch down plus MAX_DRAG;
								// only downward moves at the top apply.
								ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
								layoutParams.height = desiredHeight;
								imageView.setLayoutParams(layoutParams);

                                ViewGroup.LayoutParams layoutParams2 = contentView.getLayoutParams();
                                layoutParams2.height = desiredHeight;
                                contentView.setLayoutParams(layoutParams2);
							}
						}

						isResetting = false;
					}
					// Saved on every move so the next move can tell upward travel from downward.
					lastEventY = eventY;
					break;
			}
			// Claims every event once the spring-back has finished, whatever the ScrollView
			// dispatch returned.
			return true;
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			//按回弹动画的当前位置布局图片
			imageView.layout(0, 0, x + imageView.getWidth(), y);
			invalidate();
			// Heights are written only while y is above 200 px; below that, the image is placed by
			// layout alone.
			if (isResetting && y > RESET_THRESHOLD) {
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.height = y;
				imageView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = contentView.getLayoutParams();
                layoutParams2.height = y;
                contentView.setLayoutParams(layoutParams2);
			}
		}
	}

	/**
	 * Computes damped positions from a start point and a drag distance.
	 */
	public class DampOffset {

		public DampOffset(int startX, int startY, int endX, int endY) {
			this.startX = startX;
			this.startY = startY;
		}

		private int startX;
		private int startY;

		public int dampedX(float x) {
			// Movement is divided by 2.5, so a 50 px offset gives startX + 20, truncated to int.
			float damping = 2.5f;
			return (int) ((startX) + (x / damping));
		}

		public int dampedY(float y) {
			float damping = 2.5f;
			return (int) ((startY) + (y / damping));
		}

	}
}
