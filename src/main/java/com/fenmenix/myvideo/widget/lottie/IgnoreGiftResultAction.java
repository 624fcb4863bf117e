/*
 * Shared no-op onNext callback for removeGiftFileAsync. Its stream is empty, so the real work
 * happens on completion.
 */
package com.fenmenix.myvideo.widget.lottie;

import rx.functions.Action1;

final class IgnoreGiftResultAction implements Action1 {
	private static final IgnoreGiftResultAction INSTANCE = new IgnoreGiftResultAction();

	private IgnoreGiftResultAction() {
	}

	public static Action1 getInstance() {
	    return INSTANCE;
	}

	@Override
	public void call(Object result) {
		DiskCache2.ignoreGiftResult(result);
	}
}
