/*
 * Drives a WaveView with three ObjectAnimators played together. The first shifts the wave in a
 * loop every second. The second raises the water level from 0 to 1 over duration. The third swings
 * the amplitude between 0.0001 and 0.15 and back every 5 seconds, forever. The water level is the
 * only finite animator. When it ends, it stops the two loops and notifies the listener, so the
 * whole set finishes when the water is full. The constructor builds the animators once, and start,
 * cancel and destroy reuse them.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现波浪动画的类
 */
public class WaveAnimator {

    private WaveView          waveView;
    /**
     * Milliseconds for the water level to go from 0 to 1. It is read when the animators are built;
     * later changes go through setDuration.
     */
    private int               duration           = 30000;
    private ObjectAnimator    waterLevelAnimator;
    // 波浪动画集合
    private AnimatorSet       mAnimatorSet;
    private WaveAnimationListener listener;

    public WaveAnimator(WaveView waveView){
        this.waveView = waveView;
        buildAnimators();
    }

    /**
     * 启动波浪动画
     */
    public void start(){
        // The wave is made visible even if no animator set exists.
        waveView.setShowWave(true);
        if(mAnimatorSet != null){
            mAnimatorSet.start();
        }
    }

    /**
     * 设置动画持续时间，该时间是波浪从底下升到顶上的持续时间
     *
     * @param duration 持续时间
     */
    public void setDuration(int duration){
        this.duration = duration;
        // Affects only the water level. The shift and amplitude loops keep their fixed 1 s and 5 s
        // periods.
        waterLevelAnimator.setDuration(duration);
    }

    /**
     * 构建波浪动画
     */
    public void buildAnimators(){
        List<Animator> animatorList = new ArrayList();
        // horizontal animation.
        // wave waves infinitely.
        final ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        // vertical animation.
        // water level increases from 0% to 100%
        waterLevelAnimator = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 1f);
        waterLevelAnimator.setDuration(duration);
        waterLevelAnimator.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnimator);

        // amplitude animation.
        // wave grows big then grows small, repeatedly
        final ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.15f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animatorList);

        waterLevelAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if(listener != null){
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            // Ending the two infinite animators here is what lets the AnimatorSet finish. Without
            // it, the set would keep running after the water is full.
            @Override
            public void onAnimationEnd(Animator animation) {
                waveShiftAnim.end();
                amplitudeAnim.end();
                if(listener != null){
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }


    /**
     * 设置波浪动画监听器
     */
    public void setAnimationListener(WaveAnimationListener listener){
        this.listener = listener;
    }

    /**
     * Uses end, not cancel, so the water level jumps to 1 and onAnimationEnd still fires and
     * notifies the listener. It does nothing unless the set is running.
     */
    public void cancel(){
        if(mAnimatorSet != null && mAnimatorSet.isRunning()){
            mAnimatorSet.end();
        }
    }

    /**
     * Listeners are removed before the set is ended. So this end neither runs the callback that
     * stops the loops nor reaches the listener. AnimatorSet.end still ends every child.
     */
    public void destroy(){
        if(waterLevelAnimator != null){
            waterLevelAnimator.removeAllListeners();
        }
        if(mAnimatorSet != null && mAnimatorSet.isRunning()){
            mAnimatorSet.end();
        }
        this.listener = null;
    }

    /**
     * 波浪动画监听接口
     *
     */
    public interface WaveAnimationListener{
        void onAnimationStart();

        void onAnimationEnd();
    }
}
