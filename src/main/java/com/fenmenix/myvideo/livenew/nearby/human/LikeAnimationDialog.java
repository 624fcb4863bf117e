/*
 * A non-cancellable, screen-wide dialog that plays a Lottie like animation with a nickname, and
 * exposes the animation frames as an Observable. play hides the texts, shows the dialog and starts
 * the animation. On subscribe, the Observable stores its subscriber as the listener, and the
 * Lottie callbacks forward start, every frame and completion to it. The handler shows the texts
 * 1500 ms after the animation starts, and the dialog dismisses itself when the animation ends or
 * is cancelled.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

import rx.Observable;
import rx.Subscriber;

public class LikeAnimationDialog extends Dialog
  implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private TextView nickTv;
    private TextView toastTv;
    private LottieAnimationView animView;

    private static final String LIKE_ANIM_FILE = "hxxhandroid.json";
    /**
     * Delay from the animation start until the nick and toast texts appear.
     */
    private static final long DISMISS_DELAY_MS = 1500;
    private com.badoo.mobile.util.WeakHandler handler;
    /**
     * Only one subscriber is kept; each new subscribe replaces the last.
     */
    private Subscriber<? super ValueAnimator> listener;

    public LikeAnimationDialog(@NonNull Context context) {
        super(context, R.style.FullScreenCommonDialog);
        // setupWindow sets the content view, so it must run before the findViewById calls in
        // initView and initAnimation.
        initHandler();
        setupWindow();
        initView();

        initAnimation();
    }

    private void initHandler() {
        handler = new com.badoo.mobile.util.WeakHandler(this::handleMessage);
    }

    /**
     * Any message shows the texts; onAnimationStart sends the only one.
     */
    final boolean handleMessage(Message message) {
        setTextVisibility(View.VISIBLE);
        return false;
    }

    private void initView() {
        nickTv = (TextView) findViewById(R.id.nick_tv);
        toastTv = (TextView) findViewById(R.id.text_toast_tv);
    }

    private void initAnimation() {
        animView = (LottieAnimationView) findViewById(R.id.lottie_av);
        animView.setImageAssetsFolder("images/");
        animView.setAnimation(LIKE_ANIM_FILE);
        animView.addAnimatorListener((Animator.AnimatorListener) this);
        animView.addAnimatorUpdateListener((ValueAnimator.AnimatorUpdateListener) this);
    }

    private void setupWindow() {
        setContentView(R.layout.dialog_like_animation);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(getContext());
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setNick(String nick) {
        nickTv.setText(nick);
    }

    public Observable<ValueAnimator> play() {
        setTextVisibility(View.GONE);
        show();
        animView.setVisibility(View.VISIBLE);
        animView.playAnimation();
        // Sends nothing until subscribed; the subscriber then becomes the listener for the
        // animation callbacks.
        return Observable.create(this::setListener);
    }

    final void setListener(Subscriber subscriber) {
        this.listener = subscriber;
    }

    private void setTextVisibility(int visibility) {
        nickTv.setVisibility(visibility);
        toastTv.setVisibility(visibility);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        handler.sendEmptyMessageDelayed(0, DISMISS_DELAY_MS);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Completion reaches the subscriber before the dialog is dismissed.
        if (listener != null) {
            listener.onCompleted();
        }
        dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancel dismisses without calling onCompleted.
        dismiss();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (listener != null) {
            listener.onNext(animator);
        }
    }
}
