/*
 * Connects an error view's retry tap to a ModelAdapter. forAdapter wraps the adapter, and each
 * onRetry calls its triggerReload, which hands the request to the adapter's ReloadListener.
 */
package com.fenmenix.myvideo.widget.base;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class AdapterErrorListener implements ErrorDataView.OnRetryListener {
    private final ModelAdapter adapter;

    private AdapterErrorListener(ModelAdapter adapter) {
        this.adapter = adapter;
    }

    public static ErrorDataView.OnRetryListener forAdapter(ModelAdapter adapter) {
        return new AdapterErrorListener(adapter);
    }

    @Override
    public void onRetry() {
        adapter.triggerReload();
    }
}
