/*
 * Click listener holding one ErrorDataView: each click calls that view's onErrorViewClick with the
 * clicked view, so the click handling stays inside ErrorDataView.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class ErrorViewClickListener implements View.OnClickListener {
    private final ErrorDataView errorView;

    private ErrorViewClickListener(ErrorDataView errorDataView) {
        this.errorView = errorDataView;
    }

    private static View.OnClickListener create(ErrorDataView errorView) {
        return new ErrorViewClickListener(errorView);
    }

    /**
     * The same ErrorDataView receives every click made through this listener.
     */
    public static View.OnClickListener newInstance(ErrorDataView errorView) {
        return new ErrorViewClickListener(errorView);
    }

    @Override
    public void onClick(View view) {
        this.errorView.onErrorViewClick(view);
    }
}
