// Stand-in for the ReYun tracking SDK (not served): takes the calls and does nothing visible.
package com.reyun.sdk;

import android.content.Context;

public final class ReYunTrack {
    private ReYunTrack() {
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
    }

    public static void exitSdk() {
    }
}
