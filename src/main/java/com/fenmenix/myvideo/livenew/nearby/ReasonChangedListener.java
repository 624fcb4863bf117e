/*
 * Forwards RadioGroup check changes to NearbyFragment.onTabChecked, passing the group and the
 * checked view id unchanged; create returns it typed as the listener interface.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.widget.RadioGroup;

final class ReasonChangedListener implements RadioGroup.OnCheckedChangeListener {
    private final NearbyFragment fragment;

    private ReasonChangedListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    public static RadioGroup.OnCheckedChangeListener create(NearbyFragment fragment) {
        return new ReasonChangedListener(fragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.onTabChecked(group, checkedId);
    }
}
