/*
 * Runnable that calls refreshView on an AirSpaceDraftFragment.EditModeListener when run, so that
 * listener's view refresh can be deferred by posting it to a handler or view.
 */
package com.fenmenix.myvideo.page.personal;

final class DraftOwnerRunnable implements Runnable {
	private final AirSpaceDraftFragment.EditModeListener owner;

	private DraftOwnerRunnable(AirSpaceDraftFragment.EditModeListener owner) {
		this.owner = owner;
	}

	private static Runnable wrapOwner(AirSpaceDraftFragment.EditModeListener owner) {
		return new DraftOwnerRunnable(owner);
	}

	public static Runnable ofOwner(AirSpaceDraftFragment.EditModeListener owner) {
		return new DraftOwnerRunnable(owner);
	}

	@Override
	public void run() {
		owner.refreshView();
	}
}
