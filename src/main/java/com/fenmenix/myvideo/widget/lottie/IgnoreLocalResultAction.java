/*
 * Shared no-op onNext callback for loadLocalGiftList. Its stream is empty, so the scan itself runs
 * on completion.
 */
package com.fenmenix.myvideo.widget.lottie;

import rx.functions.Action1;

final class IgnoreLocalResultAction implements Action1 {
	private static final IgnoreLocalResultAction INSTANCE = new IgnoreLocalResultAction();

	private IgnoreLocalResultAction() {
	}

	public static Action1 getInstance() {
	    return INSTANCE;
	}

	@Override
	public void call(Object result) {
		DiskCache2.ignoreLocalResult(result);
	}
}
