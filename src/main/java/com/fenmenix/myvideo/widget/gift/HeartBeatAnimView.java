/*
 * Plays a heart-beat effect: one centred ImageView inside this FrameLayout fades in, pulses
 * through a series of uniform scale changes and then fades out. setImage supplies the bitmap and
 * setAnimListener the listener. playHeartBeat builds a fresh AnimatorSet on each call, cancels any
 * previous set and attaches whichever listener is set at that moment.
 */
package com.fenmenix.myvideo.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 心跳动画
 */

public class HeartBeatAnimView extends FrameLayout {

	/**
	 * The image starts GONE and is shown by playHeartBeat. It is added with wrap-content size and
	 * centre gravity, and it scales around its own centre by default.
	 */
	private ImageView heartImage;
	private AnimatorSet animatorSet;

	private Animator.AnimatorListener mAnimatorListener;

	public HeartBeatAnimView(@NonNull Context context) {
		this(context, null);
	}
	public HeartBeatAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeartBeatAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Hardware layers on both views let the alpha and scale animators work on a cached layer
		// instead of redrawing the bitmap on each frame.
		setLayerType(View.LAYER_TYPE_HARDWARE, null);

		heartImage = new ImageView(context);
		heartImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		heartImage.setVisibility(View.GONE);

		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		addView(heartImage, params);
	}

	public void setImage(Bitmap bitmap){
		heartImage.setImageBitmap(bitmap);
	}

	public void playHeartBeat(){

		heartImage.setVisibility(View.VISIBLE);

		// The 200 ms fade-in overlaps the first scale step.
		ObjectAnimator in = ObjectAnimator.ofFloat(heartImage, "alpha", 0F, 1f);
		in.setDuration(200);

		//0.1f --- 3f  0.5s
		ObjectAnimator oa2_1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 0.1f, 3f);
		oa2_1.setDuration(500);
		// Each scaleX animator has a scaleY twin with identical values and timing, which keeps the
		// scale uniform.
		oa2_1.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator oa2_2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 0.1f, 3f);
		oa2_2.setDuration(500);
		oa2_2.setInterpolator(new DecelerateInterpolator());

		//3f --- 0.5f 0.3s
		ObjectAnimator oa3_1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 3f, 0.5f);
		// The start delays chain the steps end to end: each delay is the previous step's delay
		// plus its duration, e.g. 500 + 300 = 800. The scale therefore runs 0.1, 3, 0.5, 2.5, 1,
		// 2, 1.5, 1 and settles by 1700 ms.
		oa3_1.setStartDelay(500);
		oa3_1.setDuration(300);
		oa3_1.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator oa3_2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 3f, 0.5f);
		oa3_2.setStartDelay(500);
		oa3_2.setDuration(300);
		oa3_2.setInterpolator(new DecelerateInterpolator());

		//0.5f --- 2.5f 0.2s
		ObjectAnimator oa4_1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 0.5f, 2.5f);
		oa4_1.setStartDelay(800);
		oa4_1.setDuration(200);
		oa4_1.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator oa4_2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 0.5f, 2.5f);
		oa4_2.setStartDelay(800);
		oa4_2.setDuration(200);
		oa4_2.setInterpolator(new DecelerateInterpolator());

		//2.5f --- 1f  0.2s
		ObjectAnimator oa5_1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 2.5f, 1f);
		oa5_1.setStartDelay(1000);
		oa5_1.setDuration(200);
		oa5_1.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator oa5_2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 2.5f, 1f);
		oa5_2.setStartDelay(1000);
		oa5_2.setDuration(200);
		oa5_2.setInterpolator(new DecelerateInterpolator());

		//1f --- 2f  0.2s
		ObjectAnimator oa6_1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 1f, 2f);
		oa6_1.setStartDelay(1200);
		oa6_1.setDuration(200);
		oa6_1.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator oa6_2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 1f, 2f);
		oa6_2.setStartDelay(1200);
		oa6_2.setDuration(200);
		oa6_2.setInterpolator(new DecelerateInterpolator());
		//2f --- 1.5f  0.2s
		ObjectAnimator oa7_1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 2f, 1.5f);
		oa7_1.setStartDelay(1400);
		oa7_1.setDuration(200);
		oa7_1.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator oa7_2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 2f, 1.5f);
		oa7_2.setStartDelay(1400);
		oa7_2.setDuration(200);
		oa7_2.setInterpolator(new DecelerateInterpolator());

		//1.5f --- 1f 0.1s
		ObjectAnimator oa8_1 = ObjectAnimator.ofFloat(heartImage, "scaleX", 1.5f, 1f);
		oa8_1.setStartDelay(1600);
		oa8_1.setDuration(100);
		oa8_1.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator oa8_2 = ObjectAnimator.ofFloat(heartImage, "scaleY", 1.5f, 1f);
		oa8_2.setStartDelay(1600);
		oa8_2.setDuration(100);
		oa8_2.setInterpolator(new DecelerateInterpolator());

		// 消失
		ObjectAnimator oa9 = ObjectAnimator.ofFloat(heartImage, "alpha", 1f, 0f);
		// The fade-out starts at 2000 ms, which holds the heart at normal size for 300 ms after
		// the last scale step, so the whole set ends at 2200 ms.
		oa9.setStartDelay(2000);
		oa9.setDuration(200);

		// Listeners are removed before cancel, so cancelling the old set does not send its cancel
		// and end callbacks to the listener that is about to be attached again.
		if(animatorSet != null){
			animatorSet.removeAllListeners();
			animatorSet.cancel();
		}
		animatorSet = new AnimatorSet();
		// playTogether starts every animator at once, so the order comes from their start delays
		// alone.
		animatorSet.playTogether(in,oa2_1,oa2_2,oa3_1,oa3_2,oa4_1,oa4_2,oa5_1,oa5_2,oa6_1,oa6_2,
								 oa7_1,oa7_2,oa8_1,oa8_2,oa9);

		if(mAnimatorListener != null){
			animatorSet.addListener(mAnimatorListener);
		}
		animatorSet.start();
	}

	/**
	 * The listener takes effect on the next playHeartBeat call; a set that is already running
	 * keeps the listener it was given.
	 */
	public void setAnimListener(Animator.AnimatorListener listener){
		this.mAnimatorListener = listener;
	}
}
