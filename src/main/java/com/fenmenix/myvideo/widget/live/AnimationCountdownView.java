/*
 * Runs an image countdown on an inflated layout that the caller adds to a screen through
 * getRootView. startCountdown scales the container in over 500 ms and re-posts itself every 800 ms
 * while count is below 5. When a scale-in ends with count below 4, the left and right images slide
 * off to opposite sides, and the end of the right slide swaps both backgrounds to the images at
 * index count and then increments count. When a scale-in ends with count equal to 4, both halves
 * rotate apart, count jumps to 6 to stop the re-posting, and the end of the right rotation
 * notifies the listener.
 */
package com.fenmenix.myvideo.widget.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * @description 动画倒计时
 */

public class AnimationCountdownView {
    private Context context;
    private View rootView;

    private RelativeLayout container;
    private ImageView leftImage;
    private ImageView rightImage;

    WeakHandler handler;

    ScaleAnimation scaleInAnim;

    TranslateAnimation slideLeftAnim;
    TranslateAnimation slideRightAnim;
    RotateAnimation rotateLeftAnim;
    RotateAnimation rotateRightAnim;
    AnimationSet animationSet;

    /**
     * Starting at 2 means only the images at indices 2 and 3 are ever set. The run goes 2 to 3,
     * then 3 to 4 after the slides, and then 4 to 6 on the rotation. Nothing resets count, so
     * after a full run a later startCountdown only replays the scale-in.
     */
    int count = 2;

    CountdownListener listener;

    private int[] leftImageIds = {R.mipmap.countdown_4left, R.mipmap.countdown_3left, R.mipmap.countdown_2left, R.mipmap.countdown_1left};
    private int[] rightImageIds = {R.mipmap.countdown_4right, R.mipmap.countdown_3right, R.mipmap.countdown_2right, R.mipmap.countdown_1right};

    public interface CountdownListener {
        void onCountdownEnd();
    }

    public AnimationCountdownView(Context context) {
        // The application context keeps this helper from holding on to an activity. The layout is
        // inflated with no parent, so the caller must attach it.
        this.context = context.getApplicationContext();
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_animation_countdown, null);
        container = (RelativeLayout) CommonUtils.findView(rootView, R.id.rl_countdown);
        leftImage = (ImageView) CommonUtils.findView(rootView, R.id.iv_countdown_left);
        rightImage = (ImageView) CommonUtils.findView(rootView, R.id.iv_countdown_right);
        initAnimations();
    }

    private void initAnimations() {
        handler = new WeakHandler();
        scaleInAnim = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnim.setInterpolator(new AccelerateInterpolator());
        scaleInAnim.setDuration(500);
        scaleInAnim.setFillAfter(true);

        // Both halves slide along x only. The left half moves one screen width left, and the right
        // half moves two screen widths right, so both leave the screen.
        slideLeftAnim = new TranslateAnimation(0f, CommonUtils.getScreenWidth(context) * -1f, 0f, 0f);
        slideLeftAnim.setDuration(300);
        // fillAfter is false, so the images snap back into place when the slide ends, which is
        // when their backgrounds are replaced.
        slideLeftAnim.setFillAfter(false);
        slideLeftAnim.setInterpolator(new AccelerateInterpolator());

        slideRightAnim = new TranslateAnimation(0f, CommonUtils.getScreenWidth(context) * 2f, 0f, 0f);
        slideRightAnim.setDuration(300);
        slideRightAnim.setFillAfter(false);
        slideRightAnim.setInterpolator(new AccelerateInterpolator());

        rotateLeftAnim = new RotateAnimation(0,45, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF ,0.3f);
        rotateLeftAnim.setDuration(300);
        // fillAfter is true, so both halves stay tilted after the last step, pivoting near the top
        // of each image.
        rotateLeftAnim.setFillAfter(true);

        rotateRightAnim = new RotateAnimation(0,-45, Animation.RELATIVE_TO_SELF,0.8f,Animation.RELATIVE_TO_SELF,0.4f);
        rotateRightAnim.setDuration(300);
        rotateRightAnim.setFillAfter(true);

        scaleInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (count < 4) {
                    rightImage.startAnimation(slideRightAnim);
                    leftImage.startAnimation(slideLeftAnim);
                }
                if (count == 4) {
                    rightImage.startAnimation(rotateRightAnim);
                    leftImage.startAnimation(rotateLeftAnim);
                    count = count + 2;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slideRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftImage.setBackgroundResource(leftImageIds[count]);
                rightImage.setBackgroundResource(rightImageIds[count]);
                slideRightAnim.cancel();
                slideLeftAnim.cancel();
                count++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotateRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onCountdownEnd();
                }
                rotateRightAnim.cancel();
                rotateLeftAnim.cancel();
                CommonUtils.logDebug("glc", "动画结束");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void startCountdown() {
        container.startAnimation(scaleInAnim);
        // The 800 ms delay matches the 500 ms scale-in plus the 300 ms slide. Each call posts a
        // new Runnable, so removeCallbacks inside it does not cancel the one that was just posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (count < 5) {
                    startCountdown();
                }
                handler.removeCallbacks(this);
            }
        }, 800);
    }

    public void release() {
        // Only the listener and the root reference are dropped here.
        setCountdownListener(null);
        rootView = null;
    }

    public View getRootView() {
        return rootView;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }
}
