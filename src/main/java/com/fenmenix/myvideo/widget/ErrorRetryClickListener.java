/*
 * Click listener holding one ErrorDataView: each click calls that view's onRetryClick with the
 * clicked view, so the retry handling stays inside ErrorDataView.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {
    private final ErrorDataView errorView;

    private ErrorRetryClickListener(ErrorDataView errorDataView) {
        this.errorView = errorDataView;
    }

    private static View.OnClickListener create(ErrorDataView errorView) {
        return new ErrorRetryClickListener(errorView);
    }

    /**
     * The same ErrorDataView receives every click made through this listener.
     */
    public static View.OnClickListener newInstance(ErrorDataView errorView) {
        return new ErrorRetryClickListener(errorView);
    }

    @Override
    public void onClick(View view) {
        this.errorView.onRetryClick(view);
    }
}
