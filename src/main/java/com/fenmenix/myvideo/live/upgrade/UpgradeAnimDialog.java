/*
 * Shows a full-width dialog near the top of the screen that plays a Lottie animation from an asset
 * json while a background image spins without end. The constructor must call setupWindow first,
 * because it sets the content view that initView and initAnimation look up. Calling show() alone
 * displays the dialog without starting anything; showWithAnimation starts both motions. The dialog
 * cannot be cancelled, so the confirm button is the only way to close it, and dismiss stops both
 * animations.
 */
package com.fenmenix.myvideo.live.upgrade;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * A {@link Dialog} which shows the upgrade animation.
 */
public class UpgradeAnimDialog extends Dialog {

	/**
	 * Specify the json with fixed name. The file must be put in asset folder.
	 */
	private static final String ANIMATION_FILE = "sjdp.json";
	private LottieAnimationView animView;
	private ObjectAnimator rotateAnimator;
	private TextView confirmButton;
	private ImageView bgImage;

	private TextView titleView;

	/**
	 * @param context the parent context.
	 */
	public UpgradeAnimDialog(@NonNull Context context) {
		super(context, R.style.FullScreenCommonDialog);
		// Must run before initView and initAnimation, since findViewById only finds views after
		// setContentView has been called.
		setupWindow();
		initView();
		initAnimation();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.upgrade_tv);
		bgImage = (ImageView) findViewById(R.id.upgrade_bg);
		confirmButton = (TextView) findViewById(R.id.upgrade_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	private void initAnimation() {
		animView = (LottieAnimationView) findViewById(R.id.lottie_upgrade);
		// Image files referenced by the json are looked up in this assets subfolder.
		animView.setImageAssetsFolder("images/");
		// With CacheStrategy.None the composition is loaded again for each dialog instead of being
		// kept in Lottie's cache.
		animView.setAnimation(ANIMATION_FILE, LottieAnimationView.CacheStrategy.None);
	}

	private void setupWindow() {
		setContentView(R.layout.dialog_upgrade_animation);
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// With TOP gravity, y is an offset from the top edge, so a 1920 px tall screen puts the
		// dialog 192 px down.
		lp.y = CommonUtils.getScreenHeight(getContext()) / 10;//下移一些
		lp.width = CommonUtils.getScreenWidth(getContext());
		w.setAttributes(lp);
		// Back presses and outside taps are ignored, leaving the confirm button's dismiss as the
		// only exit.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void dismiss() {
		// anim view should stop anim
		if (animView != null) {
			animView.cancelAnimation();
			// Jumping to progress 1.0 after cancelling leaves the view resting on its last frame.
			animView.setProgress(1.0f);
		}
		stopRotation();
		super.dismiss();
	}

	/**
	 * Sets the message shown in this dialog.
	 * 
	 * @param message the message to be shown.
	 */
	public void setMessage(String message) {
		titleView.setText(message);
	}

	/**
	 * Shows the dialog, then starts the animation and the background rotation.
	 */
	public void showWithAnimation() {
		// The dialog is shown first so the animations start while it is on screen.
		show();
		animView.setVisibility(View.VISIBLE);
		animView.playAnimation();
		startRotation();
	}

	private void startRotation() {
		// The animator is built on first use and reused on later shows, because stopRotation only
		// cancels it.
		if (rotateAnimator == null) {
			rotateAnimator = ObjectAnimator.ofFloat(bgImage, "rotation", 0, 360);
			// One full turn takes 5000 ms; the linear interpolator keeps the speed constant, and
			// RESTART with INFINITE loops 0 to 360 degrees forever.
			rotateAnimator.setDuration(5 * 1000);
			rotateAnimator.setInterpolator(new LinearInterpolator());
			rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
			rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		}
		rotateAnimator.start();
	}

	private void stopRotation() {
		if (rotateAnimator != null) {
			// Cancelling leaves the image at whatever angle it had reached.
			rotateAnimator.cancel();
		}
	}
}
