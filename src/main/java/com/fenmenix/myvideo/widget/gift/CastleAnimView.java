/*
 * Animates this view's alpha through a fade in, a hold and a fade out, then hides it. Each
 * startAnimation builds a new AnimatorSet and reports start, end and cancel to the callback set
 * through setCastleAdminEndLisener.
 */
package com.fenmenix.myvideo.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 城堡礼物动画：渐现、停留、渐隐，开始和结束时回调
 */
public class CastleAnimView extends RelativeLayout {

    private static final long FADE_MS = 1000;
    private static final long STAY_MS = 3000;

    private AnimatorSet animatorSet;
    private CastleAnimCallback callback;

    public CastleAnimView(Context context) {
        super(context);
    }

    public CastleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCastleAdminEndLisener(CastleAnimCallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        // Made visible first, because the previous run ended by setting the view to GONE.
        setVisibility(VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeIn.setDuration(FADE_MS);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOut.setDuration(FADE_MS);
        // The delay sits on the second animator, so in the sequence it becomes the hold at full
        // alpha: 1000 ms in, 3000 ms held, 1000 ms out, 5000 ms in all.
        fadeOut.setStartDelay(STAY_MS);
        // The field is replaced on each call, so it always refers to the latest run.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadeIn, fadeOut);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) callback.onStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before the callback runs, so the callback sees it already
                // GONE. Alpha stays at 0, and the next run starts from 0 anyway.
                setVisibility(GONE);
                if (callback != null) callback.onEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel itself does not hide the view. Animator calls onAnimationEnd after a
                // cancel, and that call hides it.
                if (callback != null) callback.onCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public interface CastleAnimCallback {
        void onStart(Animator animation);

        void onEnd(Animator animation);

        void onCancel(Animator animation);
    }
}
