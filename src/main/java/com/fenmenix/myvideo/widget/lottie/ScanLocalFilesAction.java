/*
 * Rx completion callback that runs DiskCache2.scanLocalFiles. loadLocalGiftList attaches it to an
 * empty stream so the directory scan runs on the computation scheduler.
 */
package com.fenmenix.myvideo.widget.lottie;

import rx.functions.Action0;

final class ScanLocalFilesAction implements Action0 {
	private final DiskCache2 manager;

	private ScanLocalFilesAction(DiskCache2 manager) {
	    this.manager = manager;
	}

	private static Action0 newAction(DiskCache2 manager) {
	    return new ScanLocalFilesAction(manager);
	}

	public static Action0 create(DiskCache2 manager) {
	    return new ScanLocalFilesAction(manager);
	}

	@Override
	public void call() {
	    manager.scanLocalFiles();
	}
}
