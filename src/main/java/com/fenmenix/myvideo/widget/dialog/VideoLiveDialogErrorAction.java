/*
 * Shared stateless Rx error callback that casts the item to Throwable and passes it to
 * VideoLiveDialog.ignoreError. instance() returns the single instance.
 */
package com.fenmenix.myvideo.widget.dialog;

import rx.functions.Action1;

final class VideoLiveDialogErrorAction implements Action1 {
	private static final VideoLiveDialogErrorAction INSTANCE = new VideoLiveDialogErrorAction();

	private VideoLiveDialogErrorAction() {
	}

	public static Action1 instance() {
	    return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
	    VideoLiveDialog.ignoreError((Throwable) throwable);
	}
}
