package com.fenmenix.myvideo.widget.dialog;

import android.content.DialogInterface;

/**
 * Forwards each dismissal, with the DialogInterface that fired it, to VideoLiveDialog.onDialogDismiss
 * for the owning dialog. create() builds a new instance.
 */
final class VideoLiveDialogDismissListener implements DialogInterface.OnDismissListener {
	private final VideoLiveDialog dialog;

	private VideoLiveDialogDismissListener(VideoLiveDialog dialog) {
	    this.dialog = dialog;
	}

	private static DialogInterface.OnDismissListener newInstance(VideoLiveDialog dialog) {
	    return new VideoLiveDialogDismissListener(dialog);
	}

	public static DialogInterface.OnDismissListener create(VideoLiveDialog dialog) {
	    return new VideoLiveDialogDismissListener(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
	    dialog.onDialogDismiss(dialogInterface);
	}
}
