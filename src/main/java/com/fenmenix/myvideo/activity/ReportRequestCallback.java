/*
 * Shows the result of sending a report in ReportVideoActivity. On success the reason list is
 * hidden and the confirmation layout is shown; otherwise a short failure toast appears.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * Outcome of a report: on success the reasons give way to the "report received" layout.
 */
final class ReportRequestCallback implements MyVideoRequestManager.OnRequestResultListener {
    private final ReportVideoActivity activity;

    ReportRequestCallback(ReportVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode) {
        // Only RESULT_OK counts as success. Every other code gives the same failure toast.
        if (resultCode == MyVideoRequestManager.RESULT_OK) {
            activity.scrollView.setVisibility(View.GONE);
            activity.reportOkLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, "举报失败", Toast.LENGTH_SHORT).show();
        }
    }
}
