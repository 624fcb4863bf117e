/*
 * Pairs the payment view's callbacks, which show and close it and display tips and loading text,
 * with the presenter API that creates a payment order and reports the device's IPv4 address.
 */
package com.fenmenix.myvideo.live.payment;

import com.fenmenix.myvideo.mvp.PresenterView;
import com.fenmenix.myvideo.mvp.ProgressView;

import java.util.Map;

public class PaymentContract {

    public interface PaymentView extends PresenterView<PaymentPresenterApi> {

        void show();

        void close();

        void showTip(String msg);

        void showLoadingMessage(String msg);

    }

    public interface PaymentPresenterApi extends ProgressView {

        String getLocalIpAddress();

        void createPayment(Map<String, String> paramMap);

    }

}
