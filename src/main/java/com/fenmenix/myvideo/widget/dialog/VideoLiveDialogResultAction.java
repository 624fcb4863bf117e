/*
 * Rx success callback bound to one VideoLiveDialog. It casts each emitted item to BaseResult and
 * hands it to that dialog's onBlockResult, so any other item type fails the cast.
 */
package com.fenmenix.myvideo.widget.dialog;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class VideoLiveDialogResultAction implements Action1 {
	private final VideoLiveDialog dialog;

	private VideoLiveDialogResultAction(VideoLiveDialog dialog) {
	    this.dialog = dialog;
	}

	private static Action1 newInstance(VideoLiveDialog dialog) {
	    return new VideoLiveDialogResultAction(dialog);
	}

	public static Action1 create(VideoLiveDialog dialog) {
	    return new VideoLiveDialogResultAction(dialog);
	}

	@Override
	public void call(Object result) {
	    dialog.onBlockResult((BaseResult) result);
	}
}
