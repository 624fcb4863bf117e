/*
 * Lifecycle callbacks that BasePresenter implements to create and release its subscriptions.
 */
package com.fenmenix.myvideo.presenter;

public interface Lifecycle {
    void init();
    void onResume();
    void onPause();
    void onDestroy();
}
