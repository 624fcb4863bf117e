package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The top bar "send" button: sends the chosen reason (the text of the chosen row's first child).
 */
final class SendReportClickListener implements View.OnClickListener {
    private final ReportVideoActivity activity;

    SendReportClickListener(ReportVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedLayout == null) {
            Toast.makeText(activity, "请选择举报原因", Toast.LENGTH_SHORT).show();
            return;
        }
        View reason = activity.selectedLayout.getChildAt(0);
        String keyword = reason instanceof TextView ? ((TextView) reason).getText().toString() : "";
        activity.submitReport(keyword);
    }
}
