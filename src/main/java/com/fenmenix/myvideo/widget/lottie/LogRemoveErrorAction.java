/*
 * Shared error callback for removeGiftFileAsync. It logs the throwable's message through
 * DiskCache2.logRemoveError and otherwise drops the error.
 */
package com.fenmenix.myvideo.widget.lottie;

import rx.functions.Action1;

final class LogRemoveErrorAction implements Action1 {
	private static final LogRemoveErrorAction INSTANCE = new LogRemoveErrorAction();

	private LogRemoveErrorAction() {
	}

	public static Action1 getInstance() {
	    return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		DiskCache2.logRemoveError((Throwable) throwable);
	}
}
