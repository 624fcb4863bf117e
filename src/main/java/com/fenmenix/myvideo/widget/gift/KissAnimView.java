/*
 * An ImageView that draws its content rotated by rotateDegress degrees about its measured centre,
 * with the angle given in the constructor or set later.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 批量飞吻动画用的ImageView
 */

public class KissAnimView extends ImageView {

	private float rotateDegress = 0;

	public KissAnimView(Context context, float degress) {
		this(context, null);
		rotateDegress = degress;
	}

	public KissAnimView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KissAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRotateDegress(float rotateDegress){
		this.rotateDegress = rotateDegress;
	}

	public float getRotateDegress(){
		return rotateDegress;
	}

	/**
	 * Rotating the canvas before super.onDraw turns the drawn image without changing the view's
	 * bounds or layout.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//旋转
		canvas.rotate(rotateDegress, getMeasuredWidth() / 2.0F, getMeasuredHeight() / 2.0F);
		super.onDraw(canvas);
	}
}
