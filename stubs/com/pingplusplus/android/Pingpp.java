// Stand-in for the Ping++ SDK (not served): no payment channel here. createPayment opens
// PaymentActivity, which answers the caller's onActivityResult with pay_result "cancel" (unpaid).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public final class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x0000fd;

    private Pingpp() {
    }

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
