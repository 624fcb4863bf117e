/*
 * Turns a View click into a call to AttentionActivity.onErrorRetry, passing the clicked view
 * along; of wraps the given activity, which the listener keeps for as long as it is registered.
 */
package com.fenmenix.myvideo.livenew.my;

import android.view.View;

final class AttentionClickListener implements View.OnClickListener {
    private final AttentionActivity activity;

    private AttentionClickListener(AttentionActivity attentionActivity) {
        this.activity = attentionActivity;
    }

    private static View.OnClickListener createAction(AttentionActivity attentionActivity) {
        return new AttentionClickListener(attentionActivity);
    }

    public static View.OnClickListener of(AttentionActivity attentionActivity) {
        return new AttentionClickListener(attentionActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onErrorRetry(view);
    }
}
