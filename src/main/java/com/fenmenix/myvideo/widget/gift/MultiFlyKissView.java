/*
 * Builds and plays a gift effect: seven frame-animated kiss images and two heart images layered
 * over one another and placed by fractions of the screen width and dp offsets. startAnimation
 * first discards any previous run, rebuilds the children through initViews, then sets up timed
 * fade, rise and scale animators. All of them start together in one AnimatorSet, whose start, end
 * and cancel events are passed on to the optional FlyKissListener. The child fields are only
 * filled by initViews, so startAnimation must run before anything touches them; cancel stops the
 * current run and detaches the set's listeners.
 */
package com.fenmenix.myvideo.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * 直播间飞的礼物成千个香吻Ｖｉｅｗ
 * 
 */
public class MultiFlyKissView extends FrameLayout {
	/**
	 * Created only in initViews, so these stay null until the first startAnimation call and are
	 * replaced by new instances on every later call.
	 */
	private KissAnimView centerKissView, upperLeftKissView, lowerLeftKissView,
			upperRightKissView, bottomLeftKissView, bottomRightKissView,
			smallRightKissView;
	private ImageView topHeartView, bottomHeartView;
	/**
	 * Non-null after the first startAnimation; startAnimation uses it to detect an earlier run,
	 * and cancel() leaves it set, so a restart after cancel still removes the old children.
	 */
	private AnimatorSet animatorSet;
	private FlyKissListener flyKissListener;

	public MultiFlyKissView(Context context) {
		super(context);
	}

	public MultiFlyKissView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiFlyKissView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each child's margins subtract half its own size, so the given dp point becomes the view's
	 * center. For example, on a 1080 px wide screen the upper-left view is 0.35 × 1080 = 378 px
	 * square; if 114 dp converts to 342 px, its left margin is 342 − 189 = 153 px. The side views
	 * and both hearts are added GONE and only become visible from their in-animator's onStart
	 * override.
	 */
	private void initViews() {
		FrameLayout.LayoutParams lp;
		float scaledSize;
		// Screen width is the base for every view size, so the whole effect scales with width
		// while positions come from fixed dp offsets.
		int screenSize = CommonUtils.getScreenWidth(getContext());

		// center
		centerKissView = new KissAnimView(getContext(), 0);
		centerKissView.setImageResource(R.drawable.kiss_anim_list);
		// The center view is a full-width square, centered horizontally, with its top margin
		// chosen so its middle sits 359 dp from the top of this frame.
		lp = new FrameLayout.LayoutParams(screenSize, screenSize);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = CommonUtils.dp2pxInt(getContext(), 359) - screenSize / 2;
		centerKissView.setLayoutParams(lp);
		centerKissView.setVisibility(View.GONE);
		addView(centerKissView);

		// up left
		upperLeftKissView = new KissAnimView(getContext(), -45);
		upperLeftKissView.setImageResource(R.drawable.kiss_anim_list);
		scaledSize = screenSize * 0.35f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 114) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 164) - scaledSize / 2);
		upperLeftKissView.setLayoutParams(lp);
		upperLeftKissView.setVisibility(View.GONE);
		addView(upperLeftKissView);

		// down left
		lowerLeftKissView = new KissAnimView(getContext(), 0.20f);
		lowerLeftKissView.setImageResource(R.drawable.kiss_anim_list);
		scaledSize = screenSize * 0.21f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 49) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 261) - scaledSize / 2);
		lowerLeftKissView.setLayoutParams(lp);
		lowerLeftKissView.setVisibility(View.GONE);
		addView(lowerLeftKissView);

		// up right
		upperRightKissView = new KissAnimView(getContext(), 20);
		upperRightKissView.setImageResource(R.drawable.kiss_anim_list);
		scaledSize = screenSize * 0.33f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 256) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 216) - scaledSize / 2);
		upperRightKissView.setLayoutParams(lp);
		upperRightKissView.setVisibility(View.GONE);
		addView(upperRightKissView);

		// down left
		bottomLeftKissView = new KissAnimView(getContext(), -29);
		bottomLeftKissView.setImageResource(R.drawable.kiss_anim_list);
		scaledSize = screenSize * 0.29f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 89) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 506) - scaledSize / 2);
		bottomLeftKissView.setLayoutParams(lp);
		bottomLeftKissView.setVisibility(View.GONE);
		addView(bottomLeftKissView);

		// down right
		bottomRightKissView = new KissAnimView(getContext(), 47f);
		bottomRightKissView.setImageResource(R.drawable.kiss_anim_list);
		scaledSize = screenSize * 0.32f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 265) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 495) - scaledSize / 2);
		bottomRightKissView.setLayoutParams(lp);
		bottomRightKissView.setVisibility(View.GONE);
		addView(bottomRightKissView);

		// small right
		smallRightKissView = new KissAnimView(getContext(), 0);
		smallRightKissView.setImageResource(R.drawable.kiss_anim_list);
		scaledSize = screenSize * 0.14f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 323) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 423) - scaledSize / 2);
		smallRightKissView.setLayoutParams(lp);
		smallRightKissView.setVisibility(View.GONE);
		addView(smallRightKissView);

		// top heart
		topHeartView = new ImageView(getContext());
		topHeartView.setImageResource(R.drawable.heart_anim);
		scaledSize = screenSize * 0.10f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 317) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 327) - scaledSize / 2);
		topHeartView.setLayoutParams(lp);
		topHeartView.setVisibility(View.GONE);
		addView(topHeartView);

		// bottom heart
		bottomHeartView = new ImageView(getContext());
		bottomHeartView.setImageResource(R.drawable.heart_anim);
		scaledSize = screenSize * 0.10f;
		lp = new FrameLayout.LayoutParams((int) scaledSize, (int) scaledSize);
		lp.leftMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 71) - scaledSize / 2);
		lp.topMargin = (int) (CommonUtils
				.dp2pxInt(getContext(), 397) - scaledSize / 2);
		bottomHeartView.setLayoutParams(lp);
		bottomHeartView.setVisibility(View.GONE);
		addView(bottomHeartView);

	}

	/**
	 * Plays the whole effect once. The total run is 3000 ms, because the longest branch, the
	 * center fade-out, ends at 2700 + 300 ms; every other animator ends by 2700 ms.
	 */
	public void startAnimation() {
		// 取消正在播放的动画并重新创建视图
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet = null;
			removeAllViews();
		}
		initViews();

		// center animation
		ObjectAnimator centerInAnim, centerOutAnim;
		// Inside playTogether every start delay is counted from the set's start, so the center
		// fades in over 0–300 ms and out over 2700–3000 ms.
		centerInAnim = ObjectAnimator.ofFloat(centerKissView, "alpha", 0, 1f);
		centerInAnim.setDuration(300);
		// The view is drawn through a hardware layer while its alpha is animated; each kiss and
		// heart view gets the same setting before its animators are built.
		centerKissView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 香吻 帧动画播放
		centerInAnim.addListener(new GiftAnimatorListener() {
			@Override
			public void onStart(Animator arg0) {
				centerKissView.setVisibility(View.VISIBLE);
				// kiss_anim_list must resolve to an AnimationDrawable, otherwise this cast throws
				// ClassCastException; the null check only covers a view with no drawable.
				AnimationDrawable drawable = (AnimationDrawable) centerKissView
						.getDrawable();
				if (drawable != null) {
					drawable.start();
				}
			}
		});
		centerOutAnim = ObjectAnimator.ofFloat(centerKissView, "alpha", 1f, 0);
		centerOutAnim.setDuration(300);
		centerOutAnim.setStartDelay(2700);



		// up left animation
		ObjectAnimator upperLeftInAnim, upperLeftOutAnim;
		// The side kisses reach only 36 % opacity, unlike the fully opaque center one. The
		// upper-left view fades in over 500–800 ms, holds until 1400 ms and fades out by 2000 ms.
		upperLeftInAnim = ObjectAnimator.ofFloat(upperLeftKissView, "alpha", 0,
				0.36f);
		upperLeftInAnim.setDuration(300);
		upperLeftInAnim.setStartDelay(500);
		upperLeftKissView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 香吻 帧动画播放
		upperLeftInAnim.addListener(new GiftAnimatorListener() {
			@Override
			public void onStart(Animator arg0) {
				upperLeftKissView.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) upperLeftKissView
						.getDrawable();
				if (drawable != null) {
					drawable.start();
				}
			}

		});
		upperLeftOutAnim = ObjectAnimator.ofFloat(upperLeftKissView, "alpha",
				0.36f, 0f);
		upperLeftOutAnim.setDuration(600);
		upperLeftOutAnim.setStartDelay(1400);

		// down left animation
		ObjectAnimator lowerLeftInAnim, lowerLeftOutAnim;
		// The lower-left view fades in over 1400–1700 ms and fades out over 2300–2700 ms.
		lowerLeftInAnim = ObjectAnimator.ofFloat(lowerLeftKissView, "alpha", 0,
				0.36f);
		lowerLeftInAnim.setDuration(300);
		lowerLeftInAnim.setStartDelay(1400);
		lowerLeftKissView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 香吻 帧动画播放
		lowerLeftInAnim.addListener(new GiftAnimatorListener() {
			@Override
			public void onStart(Animator arg0) {
				lowerLeftKissView.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) lowerLeftKissView
						.getDrawable();
				if (drawable != null) {
					drawable.start();
				}
			}

		});
		lowerLeftOutAnim = ObjectAnimator.ofFloat(lowerLeftKissView, "alpha",
				0.36f, 0f);
		lowerLeftOutAnim.setDuration(400);
		lowerLeftOutAnim.setStartDelay(2300);



		// up right animation
		ObjectAnimator upperRightInAnim, upperRightOutAnim;
		// The upper-right view fades in over 1300–1500 ms and out over 2000–2200 ms.
		upperRightInAnim = ObjectAnimator.ofFloat(upperRightKissView, "alpha",
				0, 0.36f);
		upperRightInAnim.setDuration(200);
		upperRightInAnim.setStartDelay(1300);
		upperRightKissView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 香吻 帧动画播放
		upperRightInAnim.addListener(new GiftAnimatorListener() {
			@Override
			public void onStart(Animator arg0) {
				upperRightKissView.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) upperRightKissView
						.getDrawable();
				if (drawable != null) {
					drawable.start();
				}
			}

		});
		upperRightOutAnim = ObjectAnimator.ofFloat(upperRightKissView, "alpha",
				0.36f, 0f);
		upperRightOutAnim.setDuration(200);
		upperRightOutAnim.setStartDelay(2000);


		// down left animation
		ObjectAnimator bottomLeftInAnim, bottomLeftOutAnim;
		// The bottom-left view has the shortest fades, 100 ms each: in at 1800–1900 ms and out at
		// 2500–2600 ms.
		bottomLeftInAnim = ObjectAnimator.ofFloat(bottomLeftKissView, "alpha",
				0, 0.36f);
		bottomLeftInAnim.setDuration(100);
		bottomLeftInAnim.setStartDelay(1800);
		bottomLeftKissView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 香吻 帧动画播放
		bottomLeftInAnim.addListener(new GiftAnimatorListener() {
			@Override
			public void onStart(Animator arg0) {
				bottomLeftKissView.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) bottomLeftKissView
						.getDrawable();
				if (drawable != null) {
					drawable.start();
				}
			}
		});
		bottomLeftOutAnim = ObjectAnimator.ofFloat(bottomLeftKissView, "alpha",
				0.36f, 0f);
		bottomLeftOutAnim.setDuration(100);
		bottomLeftOutAnim.setStartDelay(2500);


		// down right animation
		ObjectAnimator bottomRightInAnim, bottomRightOutAnim;
		// The bottom-right view fades in over 1000–1300 ms and out over 2200–2500 ms.
		bottomRightInAnim = ObjectAnimator.ofFloat(bottomRightKissView,
				"alpha", 0, 0.36f);
		bottomRightInAnim.setDuration(300);
		bottomRightInAnim.setStartDelay(1000);
		bottomRightKissView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 香吻 帧动画播放
		bottomRightInAnim.addListener(new GiftAnimatorListener() {

			@Override
			public void onStart(Animator arg0) {
				bottomRightKissView.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) bottomRightKissView
						.getDrawable();
				if (drawable != null) {
					drawable.start();
				}
			}

		});
		bottomRightOutAnim = ObjectAnimator.ofFloat(bottomRightKissView,
				"alpha", 0.36f, 0f);
		bottomRightOutAnim.setDuration(300);
		bottomRightOutAnim.setStartDelay(2200);


		// small right animation
		ObjectAnimator smallRightInAnim, smallRightOutAnim;
		// The small right view fades in over 700–1000 ms and out over 1800–2200 ms.
		smallRightInAnim = ObjectAnimator.ofFloat(smallRightKissView, "alpha",
				0, 0.36f);
		smallRightInAnim.setDuration(300);
		smallRightInAnim.setStartDelay(700);
		smallRightKissView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 香吻 帧动画播放
		smallRightInAnim.addListener(new GiftAnimatorListener() {

			@Override
			public void onStart(Animator arg0) {
				smallRightKissView.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) smallRightKissView
						.getDrawable();
				if (drawable != null) {
					drawable.start();
				}
			}

		});
		smallRightOutAnim = ObjectAnimator.ofFloat(smallRightKissView,
				"alpha", 0.36f, 0f);
		smallRightOutAnim.setDuration(400);
		smallRightOutAnim.setStartDelay(1800);

		// heart animation
		ObjectAnimator heartInAnim, heartOutAnim, heartUpwardAnim, topHeartScaleXAnim, topHeartScaleYAnim, bottomHeartInAnim, bottomHeartOutAnim, bottomHeartUpwardAnim, bottomHeartScaleXAnim, bottomHeartScaleYAnim;
		// The top heart only changes visibility, so it needs no frame-animation start. It fades in
		// over 1000–1800 ms and out over 1800–2500 ms, while its rise and growth run across both
		// fades, from 1000 to 2500 ms.
		heartInAnim = ObjectAnimator.ofFloat(topHeartView, "alpha", 0, 1f);
		heartInAnim.setDuration(800);
		heartInAnim.setStartDelay(1000);
		topHeartView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		heartInAnim.addListener(new GiftAnimatorListener() {
			@Override
			public void onStart(Animator arg0) {
				topHeartView.setVisibility(View.VISIBLE);
			}
		});
		heartOutAnim = ObjectAnimator.ofFloat(topHeartView, "alpha", 1f, 0);
		heartOutAnim.setDuration(700);
		heartOutAnim.setStartDelay(1800);
		// up move
		LayoutParams lp = (LayoutParams) topHeartView.getLayoutParams();
		int startPosition = lp.topMargin;
		// Animating "y" moves the view through its translation: it rises 64 dp from its laid-out
		// top over 1500 ms.
		heartUpwardAnim = ObjectAnimator.ofFloat(topHeartView, "y",
				new float[] { startPosition,
						startPosition - CommonUtils.dp2pxInt(getContext(), 64) });
		heartUpwardAnim.setDuration(1500);
		heartUpwardAnim.setStartDelay(1000);
		// zoom width
		topHeartScaleXAnim = ObjectAnimator.ofFloat(topHeartView, "scaleX",
				new float[] { 1, 2.38f });
		topHeartScaleXAnim.setDuration(1500);
		topHeartScaleXAnim.setStartDelay(1000);
		// zoom height
		topHeartScaleYAnim = ObjectAnimator.ofFloat(topHeartView, "scaleY",
				new float[] { 1, 2.38f });
		topHeartScaleYAnim.setDuration(1500);
		topHeartScaleYAnim.setStartDelay(1000);

		// bottom heart
		bottomHeartInAnim = ObjectAnimator
				.ofFloat(bottomHeartView, "alpha", 0, 0.5f);
		bottomHeartInAnim.setDuration(200);
		bottomHeartInAnim.setStartDelay(1300);
		bottomHeartView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		bottomHeartInAnim.addListener(new GiftAnimatorListener() {
			@Override
			public void onStart(Animator arg0) {
				bottomHeartView.setVisibility(View.VISIBLE);
			}
		});
		bottomHeartOutAnim = ObjectAnimator.ofFloat(bottomHeartView, "alpha",
				0.5f, 0);
		bottomHeartOutAnim.setDuration(700);
		bottomHeartOutAnim.setStartDelay(1500);
		// up move
		lp = (LayoutParams) bottomHeartView.getLayoutParams();
		startPosition = lp.topMargin;
		bottomHeartUpwardAnim = ObjectAnimator
				.ofFloat(
						bottomHeartView,
						"y",
						new float[] {
								startPosition,
								startPosition
										- CommonUtils.dp2pxInt(getContext(), 51) });
		bottomHeartUpwardAnim.setDuration(900);
		bottomHeartUpwardAnim.setStartDelay(1300);
		// zoom width
		bottomHeartScaleXAnim = ObjectAnimator.ofFloat(bottomHeartView,
				"scaleX", new float[] { 1, 3f });
		bottomHeartScaleXAnim.setDuration(900);
		bottomHeartScaleXAnim.setStartDelay(1300);
		// zoom height
		bottomHeartScaleYAnim = ObjectAnimator.ofFloat(bottomHeartView,
				"scaleY", new float[] { 1, 3f });
		bottomHeartScaleYAnim.setDuration(900);
		bottomHeartScaleYAnim.setStartDelay(1300);

		// play all animators together
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(centerInAnim, centerOutAnim,

		upperLeftInAnim, upperLeftOutAnim, lowerLeftInAnim, lowerLeftOutAnim,

		upperRightInAnim, upperRightOutAnim, bottomLeftInAnim, bottomLeftOutAnim,

		bottomRightInAnim,bottomRightOutAnim, smallRightInAnim,
				smallRightOutAnim,

				heartInAnim, heartOutAnim, heartUpwardAnim,
				topHeartScaleXAnim, topHeartScaleYAnim,

				bottomHeartInAnim, bottomHeartOutAnim, bottomHeartUpwardAnim,
				bottomHeartScaleXAnim, bottomHeartScaleYAnim);
		// flyKissListener is read when each callback fires, so a listener set or cleared after
		// start still takes effect.
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				if (flyKissListener != null)
					flyKissListener.onStart(animator);
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				if (flyKissListener != null)
					flyKissListener.onEnd(animator);
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				if (flyKissListener != null)
					flyKissListener.onCancel(animator);
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		// Starting the set begins the 3000 ms timeline described above. The children built by
		// initViews stay in place after the set ends, until the next startAnimation removes them.
		animatorSet.start();
	}

	/**
	 * Stops a running effect. The listener receives onCancel and onEnd first, and only then are
	 * the set's listeners removed, so reversing these two calls would suppress those callbacks.
	 * The children stay attached and the field stays set.
	 */
	public void cancel() {
		if (animatorSet != null) {
			animatorSet.cancel();
			animatorSet.removeAllListeners();
		}
	}

	/**
	 * The value may be null, since every callback checks it before use; the listener only takes
	 * effect for runs that fire after it is set.
	 */
	public void setFlyKissAdminEndLisener(FlyKissListener listener) {
		flyKissListener = listener;
	}

	/**
	 * Receives the AnimatorSet's own start, end and cancel events; the Animator passed in is the
	 * set itself, not a single child animator.
	 */
	public interface FlyKissListener {

		void onStart(Animator animator);

		void onEnd(Animator animator);

		void onCancel(Animator animator);
	}
}
