/*
 * Radio-group listener that passes the group and the newly checked button id to
 * TipOffActivity.onReasonChecked whenever the selection changes. It is created only through
 * create.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.widget.RadioGroup;

/**
 * Calls {@link TipOffActivity#onReasonChecked(RadioGroup, int)}.
 * @see RadioGroup.OnCheckedChangeListener
 */
final class TipOffCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final TipOffActivity activity;

    private TipOffCheckedListener(TipOffActivity activity) {
        this.activity = activity;
    }

    public static RadioGroup.OnCheckedChangeListener create(TipOffActivity activity) {
        return new TipOffCheckedListener(activity);
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onReasonChecked(group, checkedId);
    }
}
