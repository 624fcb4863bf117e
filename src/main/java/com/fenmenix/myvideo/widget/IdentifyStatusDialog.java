package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenmenix.myvideo.page.live.CertificationActivity;
import com.fenmenix.myvideo.page.live.CertificationBaseActivity;
import com.fenmenix.myvideo.page.live.CertificationSuccessActivity;

/**
 * 实名认证状态: opens the page that fits the result of the identity check. Without a submitted
 * identity ("1" = exists) the certification form opens; a passed one ("1") opens the success page;
 * otherwise the failure page opens with the reason.
 */
public final class IdentifyStatusDialog {

    private IdentifyStatusDialog() {
    }

    public static void show(Context context, String isExist, String status, String reason) {
        Intent intent;
        if (!TextUtils.equals(isExist, "1")) {
            intent = new Intent(context, CertificationActivity.class);
        } else if (TextUtils.equals(status, "1")) {
            intent = new Intent(context, CertificationSuccessActivity.class);
        } else {
            intent = new Intent(context, CertificationBaseActivity.class);
            intent.putExtra("reason", reason);
        }
        context.startActivity(intent);
    }
}
