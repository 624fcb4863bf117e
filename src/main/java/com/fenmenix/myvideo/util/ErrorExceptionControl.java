/*
 * Acts as the uncaught exception handler and passes each non-null throwable on to the handler that
 * was the default when this object was built. Forwarding happens on a newly started thread. That
 * thread first looks up the current activity from ActivityStack.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.activity.VideoLivePlayActivity;
import com.fenmenix.myvideo.activity.VideoLivePushActivity;
import com.fenmenix.myvideo.util.activity.ActivityStack;

/**
 * 自定义异常捕获，将未捕获的异常转交给系统默认的处理器
 */
public class ErrorExceptionControl implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";
    Appli application;

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public ErrorExceptionControl(Appli application) {
        this.application = application;
        // Captures whatever handler is the default at construction time, so building this object
        // before installing it keeps the previous handler instead of itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(thread, ex);
    }

    /**
     * 在新线程中把异常交给系统默认的异常处理器
     *
     * @return true:如果处理了该异常信息;否则返回false
     */
    private boolean handleException(final Thread thread, final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // handleException returns true as soon as this thread is started, without waiting for the
        // forwarding to finish.
        new Thread() {
            @Override
            public void run() {
                Activity activity = ActivityStack.getInstance().currentActivity();
                if (activity instanceof VideoLivePushActivity) {
                } else if (activity instanceof VideoLivePlayActivity) {
                }

                // If no default handler existed, the throwable goes no further.
                if (mDefaultHandler != null) {
                    mDefaultHandler.uncaughtException(thread, ex);
                }
            }
        }.start();
        return true;
    }
}
