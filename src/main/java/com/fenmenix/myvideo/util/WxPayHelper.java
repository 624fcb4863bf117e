/*
 * Starts the app's own payment entry activity with a charge string and turns its result into a
 * screen change. startWxPay launches it for request code 1111. handlePayResult, called from the
 * same Activity's onActivityResult, acts only on that code. Success records the paid flag and
 * opens the success screen, failure opens the failure screen, and a cancel, reported either way,
 * finishes the calling Activity.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.page.personal.TradingFailureActivity;
import com.fenmenix.myvideo.page.personal.TradingSuccessActivity;
import com.fenmenix.myvideo.util.cache.AppPrefs;

public class WxPayHelper {
    public static void startWxPay(Context context, String charge) {
        try {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            // The target class name is built from the running package name, so the entry activity
            // must be declared under the package's wxapi subpackage with exactly that name.
            ComponentName componentName = new ComponentName(packageName,
                    packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
            Activity parent = (Activity)context;
            // context must be an Activity. Any failure, including a bad cast or no matching
            // activity, is only printed.
            parent.startActivityForResult(intent, 1111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void handlePayResult(int requestCode, int resultCode, Intent data,Context context){
        if (requestCode == 1111) {
            Intent intent = new Intent();
            Class activity = null;
            if(resultCode == Activity.RESULT_OK){
                // With RESULT_OK the data intent must carry extras. pay_result picks the branch,
                // and an unknown value does nothing.
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if (result != null&&result.equals("success")) {
                    AppPrefs.setPaySuccess(context.getApplicationContext(),true);
                    activity = TradingSuccessActivity.class;
                } else if (result != null&&result.equals("fail")) {
                    activity = TradingFailureActivity.class;
                } else if (result != null&&result.equals("cancel")) {
                    Activity parent = (Activity)context;
                    parent.finish();
                }
                if(activity!=null){
                    intent.setClass((Activity) context,activity);
                    ((Activity) context).startActivity(intent);
                }
            }else if(resultCode == Activity.RESULT_CANCELED){
                // A cancelled result closes the caller, the same as a pay_result of "cancel".
                // Other result codes are ignored.
                Activity parent = (Activity)context;
                parent.finish();
            }
        }
    }
}
