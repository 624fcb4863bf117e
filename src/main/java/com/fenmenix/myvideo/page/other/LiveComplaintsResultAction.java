package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.c.c_2;

final class LiveComplaintsResultAction implements c_2 {
    private final LiveComplaintsActivity activity;

    private LiveComplaintsResultAction(LiveComplaintsActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(LiveComplaintsActivity activity) {
        return new LiveComplaintsResultAction(activity);
    }

    public static c_2 create(LiveComplaintsActivity activity) {
        return new LiveComplaintsResultAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Accepts only BaseResult or null; other types throw ClassCastException in this method,
        // before onComplainResult sees them.
        this.activity.onComplainResult((BaseResult) obj);
    }
}
