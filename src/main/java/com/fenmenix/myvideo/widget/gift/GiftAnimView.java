package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.gift.giftanim.GiftAnimTask;
import com.fenmenix.myvideo.live.gift.giftanim.GiftSmallLeftAnimView;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.AnimView;

import java.util.LinkedList;

/**
 * 显示动画的view
 * 
 */
public class GiftAnimView extends LinearLayout implements GiftSmallLeftAnimView.LeftAnimListener, AppConstants, AnimView.AnimEndListener {

	public GiftSmallLeftAnimView leftAnimView;// 左上角第一条
	public GiftSmallLeftAnimView rightAnimView;// 左上角第二条

	private AnimView bigAnimView; // 大型礼物动画

	// 屏幕尺寸
	private int screenWidth;
	private int screenHeight;

	/**
	 * Holds only full-screen gift animations. The first element is the one playing or about to
	 * play. It is removed only in onAnimEnd, so a task stays at the head for its whole run.
	 */
	private LinkedList<GiftAnimTask> animQueue;// 礼物动画队列

	private Context mContext;

	/**
	 * Starts true so the first queued task can play. It is set false just before a full-screen
	 * animation starts and set true again only in onAnimEnd.
	 */
	private boolean isBigAnimEnd = true;// 大型动画是否结束

	/**
	 * Delays in milliseconds from an animation's start to posting hideRunnable. For example, the
	 * castle animation is checked for hiding 7500 ms after it starts.
	 */
	private final static int DELAY_PARABOLIC_MS = 3700;
	private final static int DELAY_HEART_MS = 2700;
	private final static int DELAY_SHIP_MS = 5500;
	private final static int DELAY_CAR_MS = 4500;
	private final static int DELAY_CLOUD_MS = 4500;
	private final static int DELAY_LONG_MS = 10500;
	private final static int DELAY_FLY_KISS_MS = 3500;
	private final static int DELAY_CASTLE_MS = 7500;

	private WeakHandler handler;

	public GiftAnimView(Context context) {
		this(context, null);
	}

	public GiftAnimView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GiftAnimView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){

		mContext = context;
		handler = new WeakHandler();
		screenWidth = CommonUtils.getScreenWidth(context);
		screenHeight = CommonUtils.getScreenHeight(context);

		animQueue = new LinkedList<GiftAnimTask>();

		initViews();
	}

	private void initViews() {
		leftAnimView = new GiftSmallLeftAnimView(mContext);
		leftAnimView.setLeftAnimListener(this);
		leftAnimView.setStringTag("1");
		leftAnimView.setVisibility(GONE);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leftAnimView.setLayoutParams(layoutParams);
		addView(leftAnimView);

		rightAnimView = new GiftSmallLeftAnimView(mContext);
		rightAnimView.setLeftAnimListener(this);
		rightAnimView.setStringTag("2");
		rightAnimView.setVisibility(GONE);
		LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightAnimView.setLayoutParams(layoutParams2);
		addView(rightAnimView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		System.out.println("GiftAnimView-onAttachedToWindow");

		// bigAnimView is looked up from the root view, not this layout. This view must be attached
		// before addAnimTask runs, since playNextAnim uses bigAnimView without a null check. The
		// view is sized to the full screen.
		bigAnimView = (AnimView) CommonUtils.findView(getRootView(), R.id.av_big_gift_anim);
		ViewGroup.LayoutParams lParams = bigAnimView.getLayoutParams();
		lParams.width = screenWidth;
		lParams.height = screenHeight;
		bigAnimView.setLayoutParams(lParams);
		bigAnimView.setOnAnimEndListener(this);
	}

	/**
	 * 增加动画任务
	 */
	@Override
	public void addAnimTask(GiftAnimTask animTask) {

		// 大型动画类型放入独立的播放队列
		if (animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_ISLAND
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_CAR
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_SHIP
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_PLANE
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_FLY_KISS
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_CASTLE
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_PARABOLIC
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_HEART
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_CASTLE
				|| animTask.getAnimationType() == AnimationType.ANIMATION_TYPE_LOTTIE) {



			// Types not listed above never enter the queue and are not played here.
			synchronized (animQueue) {
				animQueue.add(animTask);
				CommonUtils.logError("bigAdmin", "smallAnimEnd-isBigAnimEnd: " + isBigAnimEnd);
			}

			// Size 1 means the queue was empty before this add, so nothing else is waiting.
			// Otherwise onAnimEnd reaches this task in turn.
			if (isBigAnimEnd && animQueue.size() == 1) {
				playNextAnim();
			}
		}
	}

	/**
	 * 播放下一个独立大型动画
	 */
	private void playNextAnim() {

		if (mContext == null) {
			return;
		}

		if (animQueue.size() == 0) {
			return;
		}

		// Only the head is read and it is not removed, so a call made while an animation runs does
		// nothing.
		if (isBigAnimEnd) {

			final GiftAnimTask nextAnim = animQueue.getFirst();
			if (nextAnim != null) {

				bigAnimView.setVisibility(View.VISIBLE);
				if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_ISLAND) {

					isBigAnimEnd = false;
					// Cancels any pending hide left from the previous animation so it cannot hide
					// this one early. Every branch below does the same.
					handler.removeCallbacks(hideRunnable);
					bigAnimView.playResAnimation(R.mipmap.gift_anim_cloud, R.mipmap.gift_anim_island);
					handler.postDelayed(hideRunnable, DELAY_CLOUD_MS);

				} else if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_PLANE) {

					isBigAnimEnd = false;
					handler.removeCallbacks(hideRunnable);
					bigAnimView.playPlaneAnimation();
					handler.postDelayed(hideRunnable, DELAY_LONG_MS);

				} else if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_FLY_KISS) {

					isBigAnimEnd = false;
					handler.removeCallbacks(hideRunnable);
					bigAnimView.playMultiFlyKiss();
					handler.postDelayed(hideRunnable, DELAY_FLY_KISS_MS);

				} else if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_CASTLE) {

					isBigAnimEnd = false;
					handler.removeCallbacks(hideRunnable);
					bigAnimView.playCastleAnimation();
					handler.postDelayed(hideRunnable, DELAY_CASTLE_MS);

				} else{


					// Lottie plays straight from the gift type and returns before the Glide load,
					// which the other types need for their bitmap.
					if(nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_LOTTIE){

						CommonUtils.logDebug("LottieLog", "Lottie 动画开始");
						isBigAnimEnd = false;
						handler.removeCallbacks(hideRunnable);
						bigAnimView.playLottieAnimation(nextAnim.getGiftType());
						handler.postDelayed(hideRunnable, DELAY_LONG_MS);
						return;
					}

					Glide.with(mContext).asBitmap().load(nextAnim.getGiftType()).listener(new RequestListener<Bitmap>() {
						@Override
						public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
							return handleResourceReady(resource, model, target, dataSource, isFirstResource);
						}

						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
							// A failed load ends the task at once. Without this, the queue would
							// never advance, because nothing else calls onAnimEnd for this task.
							onAnimEnd();
							bigAnimView.setVisibility(View.GONE);
							return false;
						}

						public boolean handleResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {


							if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_NULL) {
								bigAnimView.setVisibility(View.GONE);
							}

							// Returning false lets Glide still deliver the bitmap to the target
							// below.
							return false;
						}
					}).into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

							// isBigAnimEnd stays true until the bitmap arrives. Tasks added during
							// the load still queue behind this one, because the size check sees
							// more than one item.
							if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_CAR) {

								isBigAnimEnd = false;
								handler.removeCallbacks(hideRunnable);
								bigAnimView.playFlipBitmap(resource);
								handler.postDelayed(hideRunnable, DELAY_CAR_MS);

							} else if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_SHIP) {

								isBigAnimEnd = false;
								handler.removeCallbacks(hideRunnable);
								bigAnimView.playBannerBitmap(R.mipmap.gift_anim_sea,resource);
								handler.postDelayed(hideRunnable, DELAY_SHIP_MS);

							} else if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_PARABOLIC) {

								isBigAnimEnd = false;
								handler.removeCallbacks(hideRunnable);
								bigAnimView.playSurfaceAnimation(resource);
								handler.postDelayed(hideRunnable, DELAY_PARABOLIC_MS);

							} else if (nextAnim.getAnimationType() == AnimationType.ANIMATION_TYPE_HEART) {

								isBigAnimEnd = false;
								handler.removeCallbacks(hideRunnable);
								bigAnimView.playHeartBeat(resource);
								handler.postDelayed(hideRunnable, DELAY_HEART_MS);

							} 
						}
					});
				}
			}
		}
	}

	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {

			// Hides the view only if the animation has already reported its end. If it is still
			// running, the view stays visible.
			if (isBigAnimEnd) {
				bigAnimView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onAnimEnd() {
		// Removing the head and starting the next task run in a posted runnable, not inside the
		// caller's callback.
		handler.post(new Runnable() {
			@Override
			public void run() {
				isBigAnimEnd = true;
				// Guarded because clearQueue or release may have emptied the queue while the
				// animation ran.
				if (animQueue.size() > 0) {
					animQueue.removeFirst();
				}
				CommonUtils.logError("bigAdmin", "bigAnimEnd-bigAnimSize: " + animQueue.size());
				if (animQueue.size() > 0) {
					CommonUtils.logError("bigAdmin", "bigAnimEnd-restart");
					playNextAnim();
				}
			}
		});
	}

	/**
	 * 清空队列
	 */
	public void clearQueue(){
		// Clears under the same lock as addAnimTask. The running animation is not stopped, and its
		// onAnimEnd then finds an empty queue.
		if(animQueue != null){
			synchronized(animQueue){
				animQueue.clear();
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		if (leftAnimView != null) {
			leftAnimView.release();
		}
		if (rightAnimView != null) {
			rightAnimView.release();
		}
		if(animQueue != null){
			animQueue.clear();
		}

		if(bigAnimView != null){
			bigAnimView.destroy();
		}
	}
}
