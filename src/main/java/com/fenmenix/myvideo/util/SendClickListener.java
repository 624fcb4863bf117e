/*
 * Adapts a CountdownButton.OnSendListener to a View click listener: each click calls dispatchSend,
 * which invokes onSendClick and ignores the clicked view.
 */
package com.fenmenix.myvideo.util;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

    private final CountdownButton.OnSendListener listener;

    private SendClickListener(CountdownButton.OnSendListener listener) {
        this.listener = listener;
    }

    private static View.OnClickListener newInstance(CountdownButton.OnSendListener listener) {
        return new SendClickListener(listener);
    }

    public static View.OnClickListener create(CountdownButton.OnSendListener listener) {
        return new SendClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // A null listener is stored without a check, so the click then throws NullPointerException
        // in dispatchSend.
        CountdownButton.dispatchSend(listener, v);
    }
}
