// Stand-in for Badoo's WeakHandler (not served): a Handler wrapper that holds the posted Runnables
// and the Handler.Callback itself and hands them to the looper only through weak references, so
// a pending message does not keep its owner alive.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Map;

public class WeakHandler {

    private final Handler.Callback callback;
    private final ExecHandler handler;
    /**
     * Keeps one WeakRunnable per Runnable, matched by identity and reused for every post of it,
     * while the library wraps each post anew. So here removeCallbacks drops every pending post of
     * that Runnable.
     */
    private final Map<Runnable, WeakRunnable> runnables = new IdentityHashMap<>();

    public WeakHandler() {
        // With no Looper on the calling thread this stub takes the main looper, while the
        // library's no-argument constructor, built on Handler(), throws there.
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new ExecHandler(looper, new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable w;
        synchronized (runnables) {
            w = runnables.remove(r);
        }
        if (w != null) {
            handler.removeCallbacks(w);
        }
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
        if (token == null) {
            synchronized (runnables) {
                runnables.clear();
            }
        }
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        synchronized (runnables) {
            WeakRunnable w = runnables.get(r);
            if (w == null) {
                w = new WeakRunnable(this, r);
                runnables.put(r, w);
            }
            return w;
        }
    }

    private void finished(WeakRunnable w, Runnable r) {
        synchronized (runnables) {
            if (runnables.get(r) == w && !handler.hasCallbacks(w)) {
                runnables.remove(r);
            }
        }
    }

    private static final class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback cb = callback.get();
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> delegate;

        WeakRunnable(WeakHandler owner, Runnable delegate) {
            this.owner = new WeakReference<>(owner);
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable r = delegate.get();
            WeakHandler h = owner.get();
            if (h != null && r != null) {
                h.finished(this, r);
            }
            if (r != null) {
                r.run();
            }
        }
    }
}
