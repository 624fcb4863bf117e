/*
 * Forwards every click, with the clicked view, to the activity's onBackClick. Apart from the
 * activity reference, the listener holds no state.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class ChangeBindClickListener implements View.OnClickListener {
    private final ChangeBindActivity activity;

    private ChangeBindClickListener(ChangeBindActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(ChangeBindActivity activity) {
        return new ChangeBindClickListener(activity);
    }

    /**
     * Returns a new listener on every call.
     */
    public static View.OnClickListener create(ChangeBindActivity activity) {
        return new ChangeBindClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
