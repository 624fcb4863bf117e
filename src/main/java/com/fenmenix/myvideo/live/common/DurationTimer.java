/*
 * Counts elapsed live time in whole intervals, and the count can be paused. startTimer resets the
 * count and subscribes to a 1000 ms interval. TimerTickFunc filters that interval through
 * isRunning, so ticks that arrive while paused are dropped and do not add time. Each tick that
 * passes adds intervalMs and reports the new total to the tick listener on the main thread.
 */
package com.fenmenix.myvideo.live.common;

import java.util.concurrent.TimeUnit;

import com.fenmenix.myvideo.util.EventBusHolder;

import rx.Observable;
import rx.Subscription;

/**
 * 直播业务中的时长变量，暂停时调用pause()方法挂起时长变化.
 */
public class DurationTimer {

    /**
     * Both the tick period and the amount added per counted tick, so the duration moves in steps
     * of this size.
     */
    private int intervalMs = 1000;
    private long mDuration = 0;
    /**
     * Volatile because pause and resume may be called on another thread than the one that reads it
     * through the filter on each tick.
     */
    private volatile boolean running = true;

    private TickListener tickListener;

    private Subscription subscription;

    public void startTimer() {
        // Restarting always begins from zero and unpaused, and any earlier subscription is
        // cancelled first, so two intervals never add time together.
        mDuration = 0;
        running = true;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .filter(TimerTickFunc.create(this))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.computation())
                .subscribe(new EventBusHolder.EventSubscriber<Long>() {
                    @Override
                    protected void onEvent(Long value) {
                        tick(value);
                    }

                    protected void tick(Long value) {
                        // Elapsed time is counted from ticks, not read from a clock. For example,
                        // 5 ticks with 3 of them while paused give 2000.
                        mDuration += intervalMs;
                        if (tickListener != null) {
                            tickListener.onTick(mDuration);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * The tick value is ignored; only the running flag decides whether a tick counts.
     */
    final Boolean isRunning(Long total) {
        return running;
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    /**
     * Stops ticks but keeps mDuration, so getDuration still returns the last total.
     */
    public void stopTimer() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public long getDuration() {
        return mDuration;
    }

    public void setOnTickListener(TickListener listener) {
        this.tickListener = listener;
    }

    public interface TickListener {
        void onTick(long duration);
    }
}
