/*
 * Shows global gift notices one at a time as a banner that slides in, bounces, scrolls overflowing
 * text, then fades out. pendingNotices holds the notice on screen at its head plus those waiting.
 * idle is false from showNotice until the fade ends, and the fade's end removes the current notice
 * and starts the next. Timers run on a WeakHandler, and the view is itself the Runnable posted to
 * trigger the fade. Full-screen mode only hides the view, so notices still queue and play while
 * hidden.
 */
package com.fenmenix.myvideo.live.notice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.badoo.mobile.util.WeakHandler;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.GlobalNoticeEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.AnimatorEndListener;

import java.util.LinkedList;

public class NoticeAnimView extends LinearLayout implements Runnable {

    private boolean idle = true;

    private boolean hiddenForFullScreen = false;

    /**
     * Includes the notice on screen, so idle with an empty list means nothing is showing or
     * waiting.
     */
    private LinkedList<GlobalNoticeEntity> pendingNotices;

    private GlobalNoticeEntity currentNotice;

    private ObjectAnimator slideInAnimator, bounceAnimator, settleAnimator;

    private MarqueeText noticeText;


    private LinearLayout giftLayout;
    private AnimatorSet mAnimatorSet;
    private ValueAnimator fadeAnimator;

    private WeakHandler handler;

    public NoticeAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NoticeAnimView(Context context) {
        this(context, null);
    }

    public NoticeAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        handler = new WeakHandler();
        LayoutInflater.from(getContext()).inflate(R.layout.widget_global_notice_gift, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClipChildren(false);
        // Starts hidden; playAnimation makes it visible for each notice.
        setVisibility(GONE);
        giftLayout = (LinearLayout) findViewById(R.id.rl_global_gift);
        noticeText = (MarqueeText) findViewById(R.id.tv_global_notice);
        initAnimators();
        pendingNotices = new LinkedList<>();
    }

    private void initAnimators() {
        // Slides from 20dp above rest down to 100dp, dips to 94dp, then settles at 100dp: 330 + 90
        // + 30 = 450ms of entry.
        slideInAnimator = ObjectAnimator.ofFloat(giftLayout, "TranslationY", -CommonUtils.dp2pxInt(getContext(), 20), CommonUtils.dp2pxInt(getContext(), 100));
        slideInAnimator.setDuration(330/*900*11/30*/);
        bounceAnimator = ObjectAnimator.ofFloat(giftLayout, "TranslationY", CommonUtils.dp2pxInt(getContext(), 100), CommonUtils.dp2pxInt(getContext(), 94));
        bounceAnimator.setDuration(90/*900*3/30*/);
        settleAnimator = ObjectAnimator.ofFloat(giftLayout, "TranslationY", CommonUtils.dp2pxInt(getContext(), 94), CommonUtils.dp2pxInt(getContext(), 100));
        settleAnimator.setDuration(30/*900*1/30*/);
    }

    public void addNotice(GlobalNoticeEntity notice) {
        // Shows at once only when nothing plays or waits; otherwise the notice waits its turn.
        // Either way it is appended, so a notice shown now stays at the head until its fade ends.
        if (canShowImmediately()) {
            currentNotice = notice;
            showNotice(currentNotice);
        }
        pendingNotices.add(notice);
    }
    
    public void hideForFullScreen() {
        setVisibility(GONE);
        hiddenForFullScreen = true;
    }
    
    public void showAfterFullScreen() {
        hiddenForFullScreen = false;
        // Becomes visible again only if a notice is playing or waiting; with nothing to show, it
        // stays GONE.
        if (!canShowImmediately()) {
            setVisibility(VISIBLE);
        }
    }

    private boolean canShowImmediately() {
        return idle && pendingNotices.isEmpty();
    }

    private void showNotice(GlobalNoticeEntity notice) {
        idle = false;
        setData(notice);
        playAnimation();
    }

    public void setData(GlobalNoticeEntity data) {
        if (data != null && noticeText != null) {
            String format = getResources().getString(R.string.global_notice_gift_txt);
            noticeText.setText(String.format(format, data.senderName, data.receiverName, data.number, data.giftName));
        }
    }

    public void playAnimation() {
        // Drops scroll or fade callbacks still posted from an earlier notice so they cannot cut
        // this one short.
        handler.removeCallbacksAndMessages(null);
        // In full screen the animation still runs on the hidden view, so the queue keeps moving.
        if (!hiddenForFullScreen) {
            setVisibility(VISIBLE);
        }
        // Ellipsizing is turned off so the whole text is drawn and MarqueeText can scroll across
        // it.
        noticeText.setEllipsize(null);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(slideInAnimator, bounceAnimator, settleAnimator);
        mAnimatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //入场动画完成，延时后滚动文字
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticeText.startScroll(4000);
                        handler.postDelayed(NoticeAnimView.this, 5000);
                    }
                }, 550);
            }
        });
        mAnimatorSet.start();
    }

    private void fadeOut() {
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float a = (float) animation.getAnimatedValue();
                giftLayout.setAlpha(a);
            }
        });
        fadeAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha goes back to 1 for the next entry. Setting idle before showNextNotice lets
                // that call mark it busy again if another notice waits.
                giftLayout.setAlpha(1);
                setVisibility(GONE);
                idle = true;
                showNextNotice();
            }
        });
        fadeAnimator.setDuration(200);
        fadeAnimator.start();
    }

    private void showNextNotice() {
        // remove(Object) drops the first entry equal to the current notice, and the new head, if
        // any, plays next.
        pendingNotices.remove(currentNotice);
        if (pendingNotices.size() > 0) {
            currentNotice = pendingNotices.getFirst();
            showNotice(currentNotice);
        }
    }

    @Override
    public void run() {
        fadeOut();
    }
    
    public void destroy() {
        // Listeners are removed before cancel because cancelling ends the animators, and their end
        // callbacks would otherwise post the scroll or start the next notice.
        handler.removeCallbacksAndMessages(null);
        if (null != mAnimatorSet && mAnimatorSet.isRunning()) {
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
        }
        if (null != fadeAnimator && fadeAnimator.isRunning()) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
    }
}
