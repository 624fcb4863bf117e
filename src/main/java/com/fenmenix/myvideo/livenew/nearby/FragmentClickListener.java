/*
 * Turns a view click into a call to NearbyFragment.onSizerClick, keeping the fragment so that
 * create can return a listener ready to attach.
 */
package com.fenmenix.myvideo.livenew.nearby;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
    private final NearbyFragment fragment;

    private FragmentClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NearbyFragment fragment) {
        return new FragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onSizerClick(view);
    }
}
