/*
 * Stateless RxJava Func1 that returns AirSpaceDraftFragment.isNotEmpty for each emitted List, so
 * one shared instance is reused.
 */
package com.fenmenix.myvideo.page.personal;

import java.util.List;

import rx.functions.Func1;

final class DraftListMapper implements Func1 {
	private static final DraftListMapper INSTANCE = new DraftListMapper();

	private DraftListMapper() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object drafts) {
		return AirSpaceDraftFragment.isNotEmpty((List) drafts);
	}
}
