/*
 * Runnable that calls AirSpaceDraftFragment.loadDrafts when run, so a draft load can be posted or
 * scheduled instead of called directly.
 */
package com.fenmenix.myvideo.page.personal;

final class DraftLoadTask implements Runnable {
	private final AirSpaceDraftFragment fragment;

	private DraftLoadTask(AirSpaceDraftFragment fragment) {
		this.fragment = fragment;
	}

	private static Runnable wrapFragment(AirSpaceDraftFragment fragment) {
		return new DraftLoadTask(fragment);
	}

	public static Runnable ofFragment(AirSpaceDraftFragment fragment) {
		return new DraftLoadTask(fragment);
	}

	@Override
	public void run() {
		fragment.loadDrafts();
	}
}
