package com.fenmenix.myvideo.callback;

import android.support.design.widget.AppBarLayout;

/**
 * Callback for {@link android.support.design.widget.AppBarLayout} state change events
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

	/**
	 * Offset state
	 */
	public enum OffsetState {
		EXPANDED,
		COLLAPSED,
		IDLE
	}

	/**
	 * Default state
	 */
	private OffsetState state = OffsetState.IDLE;

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
		if (i == 0) {
			if (state != OffsetState.EXPANDED) {
				onStateChanged(appBarLayout, OffsetState.EXPANDED);
			}
			state = OffsetState.EXPANDED;
		} else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
			if (state != OffsetState.COLLAPSED) {
				onStateChanged(appBarLayout, OffsetState.COLLAPSED);
			}
			state = OffsetState.COLLAPSED;
		} else {
			if (state != OffsetState.IDLE) {
				onStateChanged(appBarLayout, OffsetState.IDLE);
			}
			state = OffsetState.IDLE;
		}
	}

	/**
	 * Called when the {@link android.support.design.widget.AppBarLayout}'s state changes.
	 * @param appBarLayout The view
	 * @param state The new {@link com.fenmenix.myvideo.callback.AppBarStateListener.OffsetState}
	 */
	public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState state);
}
