/*
 * An image view that loops a guardian frame animation for a server-given ttl, then hides itself
 * and its parent when the time runs out. setGuardiansData starts a countdown only when the view is
 * not already visible. startCountdown shows the container, starts the animation and a one-second
 * CountDownTimer whose ticks store the time left, and onFinish stops and hides everything.
 * sendGuardianGift reads the stored time, setContainerVisible is gated by the finished flag, and
 * destroy cancels the timer.
 */
package com.fenmenix.myvideo.live.guardians;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.MvpEventSender;
import com.fenmenix.myvideo.util.CommonUtils;

public class GuardiansView extends AppCompatImageView {

    private static final String TAG = "GuardiansView";

    private AnimationDrawable animation;
    /**
     * Starts true so that setContainerVisible keeps the view hidden until a countdown begins;
     * onFinish sets it back to true.
     */
    private boolean isFinished = true;
    private CountDownTimer mCountDownTimer;
    /**
     * Milliseconds left at the last tick, so it can trail the true remaining time by up to a
     * second.
     */
    private long remainingTime;
    private GuardiansEntity mGuardiansEntity;


    public GuardiansView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GuardiansView(final Context context) {
        this(context, null);
    }


    public GuardiansView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setImageResource(R.drawable.guardian_anim);
        animation = (AnimationDrawable) getDrawable();
    }

    /**
     * 保持开启的时间(毫秒)，
     *
     * @param durationMillis
     */
    public void startCountdown(final long durationMillis) {
        // Must be cleared before setContainerVisible(true), which refuses to show the view while
        // the finished flag is set.
        isFinished = false;
        setContainerVisible(true);
        // Restarting visibility rewinds the animation to its first frame, and turning one-shot off
        // makes it loop until onFinish stops it.
        animation.setVisible(true, true);
        animation.setOneShot(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        }, 100);

        // Cancelling any older timer keeps its onFinish from hiding the view in the middle of the
        // new countdown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                remainingTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                isFinished = true;
                animation.stop();
                setContainerVisible(false);
            }
        };
        mCountDownTimer.start();
    }


    public void setGuardiansData(final GuardiansEntity guardiansEntity) {
        if (getVisibility() != View.VISIBLE) {
            // ttl is in seconds, so a ttl of 30 gives 30000 ms, and a ttl of 0 or less starts
            // nothing. While the view is visible, a new entity is ignored and the running
            // countdown keeps going.
            long millis = guardiansEntity.ttl * 1000;
            mGuardiansEntity = guardiansEntity;
            if (mGuardiansEntity != null && millis > 0) {
                startCountdown(millis);
            }
        }
    }

    public boolean isFinished() {
        return isFinished;
    }

    public String getGuardianId() {
        return mGuardiansEntity == null ? null : mGuardiansEntity.guardianId;
    }

    public void setContainerVisible(final boolean isVisible) {
        // Showing needs both the request and a running countdown. Every other case hides the view
        // and its parent, which must be a ViewGroup.
        if (isVisible && !isFinished) {
            ((ViewGroup) getParent()).setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            ((ViewGroup) getParent()).setVisibility(GONE);
        }
    }

    /**
     * 添加礼物根据当前房间是否有守护者进行提示或者赠送
     *
     * @param gift
     */
    public void sendGuardianGift(final Object gift) {
        // While a guardian is showing, the gift is not sent; instead the user gets a throttled
        // toast with the stored remaining time.
        if (getVisibility() == View.VISIBLE) {//获取当前的守护者的剩余时间
            CommonUtils.showThrottledToast(getContext(), getContext().getString(R.string.guardian_gift_toast,
                    CommonUtils.formatCountdown(remainingTime)));
        } else {
            MvpEventSender.sendToPresenter("send_guardians_gift", gift);
        }
    }

    public void destroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
