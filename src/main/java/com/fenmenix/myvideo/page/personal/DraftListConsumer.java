package com.fenmenix.myvideo.page.personal;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted value to showDrafts. The value must be a List, or the cast throws
 * ClassCastException.
 */
final class DraftListConsumer implements Action1 {
	private final AirSpaceDraftFragment fragment;

	private DraftListConsumer(AirSpaceDraftFragment fragment) {
		this.fragment = fragment;
	}

	private static Action1 wrapFragment(AirSpaceDraftFragment fragment) {
		return new DraftListConsumer(fragment);
	}

	public static Action1 ofFragment(AirSpaceDraftFragment fragment) {
		return new DraftListConsumer(fragment);
	}

	@Override
	public void call(Object drafts) {
		fragment.showDrafts((List) drafts);
	}
}
