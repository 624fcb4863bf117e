/*
 * Hands each value an android.webkit ValueCallback receives to the static
 * CreditActivity.handleValue, using one shared stateless instance.
 */
package com.fenmenix.myvideo.page.personal;

import android.webkit.ValueCallback;

final class CreditValueCallback implements ValueCallback {
    private static final CreditValueCallback INSTANCE = new CreditValueCallback();
    private CreditValueCallback() {
    }
    public static ValueCallback getInstance() {
        return INSTANCE;
    }
    @Override
    public void onReceiveValue(Object value) {
        // A value that is not a String throws ClassCastException, while null passes through.
        CreditActivity.handleValue((String) value);
    }
}
