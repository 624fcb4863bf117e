/*
 * Layout listener registered on the bottom bar's view tree when the home fragment is first
 * created; after each global layout pass it calls syncHomeHeight, which passes the bar's height to
 * the home fragment.
 */
package com.fenmenix.myvideo.livenew;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MainPageActivity activity;

    private GlobalLayoutListener(MainPageActivity activity) {
        this.activity = activity;
    }

    private static ViewTreeObserver.OnGlobalLayoutListener newInstance(MainPageActivity root) {
        return new GlobalLayoutListener(root);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(MainPageActivity root) {
        return new GlobalLayoutListener(root);
    }

    @Override
    public void onGlobalLayout() {
        activity.syncHomeHeight();
    }
}
