/*
 * Starts a payment screen and handles its result. gotoAly launches this app's
 * wxapi.WXPayEntryActivity for a result with request code 1111 and passes the charge string as an
 * extra. payActivityResult, fed from the activity's onActivityResult, reads pay_result from the
 * returned data. It then opens the success or failure screen, or finishes the calling activity on
 * cancel. Both methods cast context to Activity, so they need an Activity.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.activity.TradingFailureActivity;
import com.fenmenix.myvideo.activity.TradingSuccessActivity;
import com.fenmenix.myvideo.util.rxJava.RxBus;

/**
 * 支付工具类
 *
 */
public class PayUtils {

    /**
     * 跳转支付页面
     */
    public static void gotoAly(Context context, String model){
        // Any exception, including a ClassCastException when context is not an Activity, is
        // printed and no screen opens.
        try {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            // The class name is built from the app's package name, so package "a.b" gives
            // "a.b.wxapi.WXPayEntryActivity".
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            // The result comes back to payActivityResult with request code 1111.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", model );
            ((Activity)context).startActivityForResult(intent, 1111 );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void payActivityResult(int requestCode, int resultCode, Intent data, Context context){

        String errorMsg = "";
        String extraMsg = "";
        //  支付页面返回处理
        if (requestCode == 1111 ) {
            // Results for any other request code are ignored.
            Intent intent = new Intent();
            Class b = null;
            // RESULT_CANCELED finishes the calling activity, and any other result code is ignored.
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK the returned data and its extras must both be present.
                String result = data.getExtras().getString("pay_result");
                /**
                 * 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 */
                 errorMsg = data.getExtras().getString("error_msg"); //错误信息
                 extraMsg = data.getExtras().getString("extra_msg"); //附加信息
                // "success" also posts pay_success on RxBus, "fail" opens the failure screen,
                // "cancel" finishes the activity, and a null or other value does nothing.
                if (result != null && result.equals("success")) {
                    b = TradingSuccessActivity.class;
                    RxBus.get().post("pay_success",true);

                } else if (result != null && result.equals("fail")) {
                    b = TradingFailureActivity.class;

                } else if (result != null && result.equals("cancel")) {
                    ((Activity)context).finish();
                }
                // b stays null for cancel and unknown results, so no screen is started then.
                if(b!=null){
                    intent.setClass((Activity)context, b);
                    ((Activity)context).startActivity(intent);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ((Activity)context).finish();
            }
        }

    }

}
