/*
 * Creates a GiftNumWindow for the anchor view and forwards setup, the listener and close to that
 * window.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.view.View;

/**
 * 礼物数量选择窗的控制
 */
public class GiftNumController {

    private GiftNumWindow giftNumWindow;

    public GiftNumController(Context context, View anchor) {
        giftNumWindow = new GiftNumWindow(context, anchor);
    }

    /**
     * The constructor only creates the window, so the dismiss listener is turned on only when
     * setup is called.
     */
    public void setup() {
        giftNumWindow.openDissmissListener();
    }

    public void setOnGiftNumFunctionListener(GiftNumAdapter.OnGiftNumListener listener) {
        giftNumWindow.setOnGiftNumFunctionListener(listener);
    }

    public void close() {
        giftNumWindow.close();
    }
}
