/*
 * Callback that ModelAdapter.triggerReload invokes when an error view's retry button is tapped.
 */
package com.fenmenix.myvideo.widget.base;

/**
 * 触发重新加载的接口
 */

public interface ReloadListener {
    void onReload();
}
