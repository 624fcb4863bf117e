/*
 * Rx success callback for the gift list request. It casts each item to NewBaseResult and passes it
 * to DiskCache2.onGiftListLoaded, which may replace the list and then tries to start downloads.
 */
package com.fenmenix.myvideo.widget.lottie;

import com.fenmenix.myvideo.entity.NewBaseResult;

import rx.functions.Action1;

final class GiftListSuccessAction implements Action1 {
	private final DiskCache2 manager;

	private GiftListSuccessAction(DiskCache2 manager) {
	    this.manager = manager;
	}

	private static Action1 newAction(DiskCache2 manager) {
	    return new GiftListSuccessAction(manager);
	}

	public static Action1 create(DiskCache2 manager) {
	    return new GiftListSuccessAction(manager);
	}

	@Override
	public void call(Object result) {
	    manager.onGiftListLoaded((NewBaseResult) result);
	}
}
