/*
 * No-argument RxJava action that calls AirSpaceDraftFragment.onRefreshComplete when invoked, so it
 * can be hooked into a stream's lifecycle callbacks to end the fragment's refresh state.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class DraftResetAction implements Action0 {
	private final AirSpaceDraftFragment fragment;

	private DraftResetAction(AirSpaceDraftFragment fragment) {
		this.fragment = fragment;
	}

	private static Action0 wrapFragment(AirSpaceDraftFragment fragment) {
		return new DraftResetAction(fragment);
	}

	public static Action0 ofFragment(AirSpaceDraftFragment fragment) {
		return new DraftResetAction(fragment);
	}

	@Override
	public void call() {
		fragment.onRefreshComplete();
	}
}
