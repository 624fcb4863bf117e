/*
 * Rx completion callback that deletes one cached gift path through DiskCache2.deleteGiftFile when
 * its stream completes. removeGiftFileAsync uses it so the deletion and the refresh after it run
 * on the computation scheduler.
 */
package com.fenmenix.myvideo.widget.lottie;

import rx.functions.Action0;

final class DeleteGiftFileAction implements Action0 {
	private final DiskCache2 manager;
	private final String filePath;

	private DeleteGiftFileAction(DiskCache2 manager, String filePath) {

		this.manager = manager;
		this.filePath = filePath;
	}

	private static Action0 newAction(DiskCache2 manager, String filePath) {
	    return new DeleteGiftFileAction(manager, filePath);
	}

	public static Action0 create(DiskCache2 manager, String filePath) {
	    return new DeleteGiftFileAction(manager, filePath);
	}

	@Override
	public void call() {
	    manager.deleteGiftFile(filePath);
	}
}
