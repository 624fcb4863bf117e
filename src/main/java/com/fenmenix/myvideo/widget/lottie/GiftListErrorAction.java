/*
 * Rx error callback for the gift list request. It casts the item to Throwable and hands it to
 * DiskCache2.onGiftListError, which marks the list as loaded and logs the message.
 */
package com.fenmenix.myvideo.widget.lottie;

import rx.functions.Action1;

final class GiftListErrorAction implements Action1 {
	private final DiskCache2 manager;

	private GiftListErrorAction(DiskCache2 manager) {
	    this.manager = manager;
	}

	private static Action1 newAction(DiskCache2 manager) {
	    return new GiftListErrorAction(manager);
	}

	public static Action1 create(DiskCache2 manager) {
	    return new GiftListErrorAction(manager);
	}

	@Override
	public void call(Object throwable) {
	    manager.onGiftListError((Throwable) throwable);
	}
}
