/*
 * Makes a RecyclerView that smooth-scrolls to its last item every five seconds on the main thread,
 * unless the user touched it within the last 5000 ms. A timestamp reset by every touch event gates
 * the RxJava interval, and destroy must be called to stop the interval.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommentRecyclerView extends RecyclerView {
    private long nanoTime;
    private Subscription subscription;

    public CommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        nanoTime = System.currentTimeMillis();
    }

    private void init() {
         // An error would end the interval with no report, because the error action does nothing.
         subscription = Observable.interval(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                scrollToBottom();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 忽略错误
            }
        });
    }
    public void scrollToBottom(){
        // Example: with the last touch at 12 s, the tick at 15 s is skipped (3000 ms) and the tick
        // at 20 s scrolls (8000 ms).
        if (System.currentTimeMillis() - nanoTime > 5000) {
            // An empty or missing adapter leaves the list where it is.
            if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                getLayoutManager().smoothScrollToPosition(this, null, getAdapter().getItemCount() - 1);
            }
        }
    }

    /** True once 5000 ms have passed since construction or the last touch. */
    public boolean canScroll() {
        return System.currentTimeMillis() - nanoTime > 5000;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, including moves and ups, restarts the 5000 ms quiet period.
        nanoTime  = System.currentTimeMillis();
        return super.onTouchEvent(event);
    }

    public void destroy() {
        if (!subscription.isUnsubscribed()) {
            // After this call no more ticks arrive, so auto-scroll stops for good on this
            // instance.
            subscription.unsubscribe();
        }
    }
}
