/*
 * Rx error callback for the local cache scan. It forwards the throwable to
 * DiskCache2.onLocalListError, which marks local files as loaded so that a gift list arriving
 * afterwards can still start downloads.
 */
package com.fenmenix.myvideo.widget.lottie;

import rx.functions.Action1;

final class LocalListErrorAction implements Action1 {
	private final DiskCache2 manager;

	private LocalListErrorAction(DiskCache2 manager) {
	    this.manager = manager;
	}

	private static Action1 newAction(DiskCache2 manager) {
	    return new LocalListErrorAction(manager);
	}

	public static Action1 create(DiskCache2 manager) {
	    return new LocalListErrorAction(manager);
	}

	@Override
	public void call(Object throwable) {
	    manager.onLocalListError((Throwable) throwable);
	}
}
