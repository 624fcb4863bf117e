/*
 * Adapts a DownloadDialog to the RxJava success callback of the version request: each emitted
 * value is cast to BaseResult and passed to handleVersion.
 */
package com.fenmenix.myvideo.widget.dialog;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class VersionResultAction implements Action1 {
    private final DownloadDialog downloadDialog;

    private VersionResultAction(DownloadDialog downloadDialog) {
        this.downloadDialog = downloadDialog;
    }

    public static Action1 forDialog(DownloadDialog dialog) {
        return new VersionResultAction(dialog);
    }

    @Override public void call(Object result) {
        downloadDialog.handleVersion((BaseResult)result);
    }
}
