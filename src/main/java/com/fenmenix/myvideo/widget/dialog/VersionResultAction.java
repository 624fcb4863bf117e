package com.fenmenix.myvideo.widget.dialog;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

final class VersionResultAction implements c_2 {
    private final DownloadDialog downloadDialog;

    private VersionResultAction(DownloadDialog downloadDialog) {
        this.downloadDialog = downloadDialog;
    }

    public static c_2 forDialog(DownloadDialog dialog) {
        return new VersionResultAction(dialog);
    }

    @Override public void m(Object result) {
        downloadDialog.handleVersion((BaseResult)result);
    }
}
