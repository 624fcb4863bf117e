package com.fenmenix.myvideo.wxapi;

import com.pingplusplus.android.PaymentActivity;

/**
 * The Ping++ payment screen under this app's package: PayUtils and DiamondPaymentActivity start
 * it by component name with the charge in the Ping++ charge extra and read pay_result back.
 */
public class WXPayEntryActivity extends PaymentActivity {}
