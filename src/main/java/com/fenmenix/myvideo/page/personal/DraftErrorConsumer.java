/*
 * Error callback for an RxJava subscription that hands each error to
 * AirSpaceDraftFragment.onLoadError. The raw Action1 receives Object, so anything other than a
 * Throwable fails the cast.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class DraftErrorConsumer implements Action1 {
	private final AirSpaceDraftFragment fragment;

	private DraftErrorConsumer(AirSpaceDraftFragment fragment) {
		this.fragment = fragment;
	}

	private static Action1 wrapFragment(AirSpaceDraftFragment fragment) {
		return new DraftErrorConsumer(fragment);
	}

	public static Action1 ofFragment(AirSpaceDraftFragment fragment) {
		return new DraftErrorConsumer(fragment);
	}

	@Override
	public void call(Object error) {
		fragment.onLoadError((Throwable) error);
	}
}
