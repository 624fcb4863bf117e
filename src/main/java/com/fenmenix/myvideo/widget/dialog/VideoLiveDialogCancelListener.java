/*
 * Forwards each cancel, with the DialogInterface that fired it, to
 * VideoLiveDialog.onDialogDismiss, so cancel and dismiss reach the same handler. create() builds a
 * new instance for one dialog.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.content.DialogInterface;

final class VideoLiveDialogCancelListener implements DialogInterface.OnCancelListener {
	private final VideoLiveDialog dialog;

	private VideoLiveDialogCancelListener(VideoLiveDialog dialog) {
	    this.dialog = dialog;
	}

	private static DialogInterface.OnCancelListener newInstance(VideoLiveDialog dialog) {
	    return new VideoLiveDialogCancelListener(dialog);
	}

	public static DialogInterface.OnCancelListener create(VideoLiveDialog dialog) {
	    return new VideoLiveDialogCancelListener(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
	    dialog.onDialogDismiss(dialogInterface);
	}
}
