/*
 * Detects the soft keyboard opening and closing by watching where the container's bottom edge sits
 * on screen, using a background thread. The constructor makes the container focusable and
 * registers the helper as focus listener on every EditText nested in it, then starts the watcher,
 * which blocks until woken. showKeyboard or an EditText gaining focus records the container's
 * current bottom as anchorY and wakes the watcher. The watcher reports onMoveStarted once the
 * bottom leaves the anchor and onMoveFinished once it returns, then clears keyboardVisible and
 * asks the handler to drop focus. keyboardVisible and anchorY are shared between the caller's
 * thread and the watcher; release stops the watcher.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 输入法工具类
 */
public class SoftInputHelper implements View.OnFocusChangeListener {
    private InputMethodManager inputMethodManager;
    private ViewGroup container;
    private List<EditText> editTexts;

    /**
     * EditText that last gained focus; the handler clears its focus after the keyboard has closed.
     */
    private View focusedView;
    /**
     * Screen y of the container's bottom before the keyboard shows, e.g. top at 100 with height
     * 1800 gives 1900; a keyboard that shrinks the layout moves the bottom to something like 1200.
     */
    private int anchorY;

    private KeyboardWatchThread watchThread;
    /**
     * Reused buffer for getLocationOnScreen; it is locked because both the caller's thread and the
     * watcher thread fill it.
     */
    private int[] location;
    /**
     * Volatile because it is written on the caller's thread and read and cleared on the watcher
     * thread.
     */
    private volatile boolean keyboardVisible;

    public SoftInputHelper(ViewGroup container, InputMethodManager inputMethodManager) {
        this.container = container;
        makeContainerFocusable();
        collectEditTexts(container);

        this.inputMethodManager = inputMethodManager;

        location = new int[2];

        keyboardVisible = false;

        watchThread = new KeyboardWatchThread();
        watchThread.start();
    }

    /**
     * The anchor is captured before the toggle so it reflects the layout without the keyboard; a
     * second call while the flag is set does nothing.
     */
    public void showKeyboard() {
        if (!keyboardVisible) {
            anchorY = computeContainerBottom();
            inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
            watchThread.wake();
            keyboardVisible = true;
        }
    }

    /**
     * The watcher is not woken here; a cycle already running sees the bottom return to the anchor
     * in its 500 ms polling.
     */
    public void hideKeyboard() {
        if (keyboardVisible) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            keyboardVisible = false;
        }
    }

    /**
     * The listener is invoked on the watcher thread, without a null check, so it must be set
     * before the first keyboard movement.
     */
    public void setKeyboardListener(KeyboardMoveListener callback) {
        watchThread.setCallback(callback);
    }

    /**
     * Only signals the watcher: its loops check running and exit, and the thread is not joined.
     */
    public void release() {
        watchThread.cancel();
    }

    private int computeContainerBottom() {
        synchronized (location) {
            container.getLocationOnScreen(location);
            return location[1] + container.getHeight();
        }
    }

    /**
     * Lets the container itself accept focus, including in touch mode.
     */
    private void makeContainerFocusable() {
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
    }

    /**
     * Depth-first walk: nested ViewGroups are searched recursively, so EditTexts at any depth are
     * found, each registered with this helper as focus listener and added to the list.
     */
    private void collectEditTexts(ViewGroup viewGroup) {
        if (editTexts == null) {
            editTexts = new ArrayList<>();
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i <= childCount - 1; i++) {
            View child = viewGroup.getChildAt(i);

            if (child instanceof ViewGroup) {
                collectEditTexts((ViewGroup) child);
            }
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                editText.setOnFocusChangeListener(this);
                editText.setCursorVisible(true);
                editTexts.add(editText);
            }
        }
    }

    /**
     * Only gaining focus matters; unlike showKeyboard no toggle call is made, it just records the
     * anchor and starts a watch cycle.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusedView = v;
            if (!keyboardVisible) {
                anchorY = computeContainerBottom();
                watchThread.wake();
                keyboardVisible = true;
            }
        }
    }

    /**
     * Created with the no-arg constructor, so messages run on the looper of the thread that built
     * the helper, where view methods such as clearFocus may be called.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAR_FOCUS:
                    if (focusedView != null) {
                        focusedView.clearFocus();
                        focusedView = null;
                    }
                    break;
            }
        }
    };
    private static final int MSG_CLEAR_FOCUS = 0;

    /**
     * Runs one watch cycle per wake(); each cycle is wait, detect start, detect the bottom going
     * above the anchor, wait for return, report finish.
     */
    private class KeyboardWatchThread extends Thread {
        private AtomicBoolean running;
        private KeyboardMoveListener callback;
        /**
         * Guarded by this thread's monitor; a wake() that arrives before the thread starts waiting
         * is remembered here rather than lost.
         */
        private boolean wakePending;

        public KeyboardWatchThread() {
            running = new AtomicBoolean(true);
        }

        public void setCallback(KeyboardMoveListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            while (running.get()) {
                // 阻塞线程，等待
                synchronized (KeyboardWatchThread.this) {
                    // Looping on the flag guards against spurious wakeups; cancel() also ends the
                    // wait through the running check.
                    while (!wakePending && running.get()) {
                        try {
                            KeyboardWatchThread.this.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The pending wake is consumed before the cycle starts, so a wake during the
                    // cycle starts another cycle afterwards.
                    wakePending = false;
                }

                // 第一阶段：等待容器底部位置离开初始位置
                int keyboardY;
                // Phase one polls without pausing until the bottom differs from the anchor or the
                // helper is released.
                while (true) {
                    keyboardY = computeContainerBottom();
                    if (keyboardY != anchorY || !running.get()) {
                        break;
                    }
                }

                // 通知监听器
                if (running.get()) {
                    // Skipped after release so no callback fires once cancel() has been called.
                    callback.onMoveStarted();
                }

                // 第二阶段：等待容器底部移到初始位置之上
                while (keyboardY >= anchorY && running.get()) {
                    keyboardY = computeContainerBottom();
                }

                // 第三阶段：每隔500毫秒检查一次，直到容器底部回到初始位置
                while (keyboardY != anchorY && running.get()) {
                    synchronized (KeyboardWatchThread.this) {
                        try {
                            KeyboardWatchThread.this.wait(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    keyboardY = computeContainerBottom();
                }

                // 第四阶段：收尾工作

                // 通知监听器
                if (running.get()) {
                    callback.onMoveFinished();
                }

                // The flag is cleared only if no new wake arrived during the cycle, so a keyboard
                // reopened mid-cycle stays marked visible for the next cycle.
                synchronized (KeyboardWatchThread.this) {
                    if (keyboardVisible && running.get() && !wakePending) {
                        keyboardVisible = false;
                    }
                }

                // Focus is cleared through the handler rather than here because the watcher is not
                // the handler's thread.
                if (running.get()) {
                    mHandler.obtainMessage(MSG_CLEAR_FOCUS).sendToTarget();
                }
            }

        }

        /**
         * Sets the flag under the monitor before notifying, matching the check in run().
         */
        public void wake() {
            synchronized (this) {
                wakePending = true;
                this.notify();
            }
        }

        /**
         * Sets running to false under the monitor so a waiting run() sees it as soon as it wakes.
         */
        public void cancel() {
            synchronized (this) {
                running.set(false);
                this.notify();
            }
        }
    }

    /**
     * Both methods are called on the watcher thread, once each per watch cycle.
     */
    public interface KeyboardMoveListener {
        void onMoveStarted();

        void onMoveFinished();
    }
}
