/*
 * Click listener that hands each click, with the clicked view, to TipOffActivity.onSubmitClick. It
 * is created only through create.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.view.View;

/**
 * Calls {@link TipOffActivity#onSubmitClick(View)}.
 * @see View.OnClickListener
 */
final class TipOffClickListener implements View.OnClickListener {
    private final TipOffActivity activity;

    private TipOffClickListener(TipOffActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TipOffActivity activity) {
        return new TipOffClickListener(activity);
    }

    @Override public void onClick(View v) {
        activity.onSubmitClick(v);
    }
}
