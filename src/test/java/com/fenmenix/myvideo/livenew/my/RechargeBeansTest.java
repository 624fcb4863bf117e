/*
 * Drives the gold bean recharge screen under Robolectric: setUp signs in user 42, answers the
 * balance and a three-package list, and builds RechargeBeansActivity. The orderFirstPackage helper
 * waits for the balance and the list, taps the first package, picks Alipay in the payment type
 * dialog and returns the start-for-result request the screen makes, or null when the screen toasts
 * instead. The tests then feed a result back through receiveResult and check either the cancel
 * toast or the start of TradingSuccessActivity with its order details, and also check the paths
 * where no order request or no payment is made.
 */
package com.fenmenix.myvideo.livenew.my;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.TradingSuccessActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge gold beans; the payment stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeBeansTest {

    /**
     * The screen under test, built fresh in setUp for each test.
     */
    private RechargeBeansActivity screen;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // The balance 1200 under gc is what orderFirstPackage waits to see in tv_num.
        TestServer.answer("/pay/accountInfo", "{\"code\":\"200\",\"result\":{\"gc\":1200}}");
        // Three packages, of which id 8 has state 0; the list is expected to show 2 rows, with
        // package 7 (price 6, 60 beans) first.
        TestServer.answer("/pay/diamondList", "{\"code\":\"200\",\"result\":{\"objs\":["
                + "{\"id\":7,\"price\":6,\"diamondCount\":60,\"state\":1},"
                + "{\"id\":8,\"price\":30,\"diamondCount\":300,\"state\":0},"
                + "{\"id\":9,\"price\":98,\"diamondCount\":980,\"state\":1}]}}");
        screen = Robolectric.buildActivity(RechargeBeansActivity.class).setup().get();
    }

    /** Shows balance and the offered packages, orders the first by Alipay and returns the Ping++ request. */
    private ShadowActivity.IntentForResult orderFirstPackage() throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_container);
        TextView balance = screen.findViewById(R.id.tv_num);
        // Both the balance text and a list of exactly 2 rows must be in before the tap, so the tap
        // hits a bound row.
        assertTrue(idleUntil(() -> "1200".equals(balance.getText().toString())
                && list.getAdapter().getItemCount() == 2));
        // Manual measure and layout at 1000 by 2000 make the list create the holder for position
        // 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container).performClick();
        // The package tap is expected to open the payment type dialog, taken here as the latest
        // dialog.
        Dialog payType = ShadowDialog.getLatestDialog();
        assertTrue(payType.isShowing());
        payType.findViewById(R.id.iv_alipay).performClick();

        // The order request must carry channel alipay and produceId 7, the id of the first shown
        // package.
        assertTrue(idleUntil(() -> TestServer.last("/recharge/androidPay") != null));
        TestServer.Request request = TestServer.last("/recharge/androidPay");
        assertEquals("alipay", request.param("channel"));
        assertEquals("7", request.param("produceId"));
        // A one-element array lets the lambda store the started request, since locals captured by
        // a lambda must be effectively final.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Stops on either a start-for-result or any toast; its result is not asserted, so a
        // refused order returns null without failing here.
        idleUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        // Takes the next plain started intent off the queue, if any, so later
        // getNextStartedActivity checks see only what happens after the payment result.
        shadowOf(screen).getNextStartedActivity();
        return started[0];
    }

    @Test
    public void unpaidAnswerOfThePaymentStandInOpensNoSuccessScreen() throws Exception {
        // An order answer with orderNo A1 and amount 600; the screen must start it for a result
        // with Pingpp.REQUEST_CODE_PAYMENT.
        TestServer.answer("/recharge/androidPay",
                "{\"code\":\"200\",\"result\":{\"orderNo\":\"A1\",\"channel\":\"alipay\",\"currency\":\"cny\",\"amount\":600}}");
        ShadowActivity.IntentForResult pay = orderFirstPackage();
        assertNotNull(pay);
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, pay.requestCode);

        // PaymentActivity is built from the request intent, and its own result code and result
        // intent are handed back; the screen must show the cancel text and start nothing.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        shadowOf(screen).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals(screen.getString(R.string.payment_pay_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void paidAnswerSetByTheTestOpensTheSuccessScreen() throws Exception {
        TestServer.answer("/recharge/androidPay",
                "{\"code\":\"200\",\"result\":{\"orderNo\":\"A1\",\"channel\":\"alipay\",\"currency\":\"cny\",\"amount\":600}}");
        ShadowActivity.IntentForResult pay = orderFirstPackage();
        // Here RESULT_OK with pay_result success is fed back directly; the screen must then start
        // TradingSuccessActivity with orderNo A1.
        shadowOf(screen).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TradingSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("orderNo"));

        // The display data answer is set just before TradingSuccessActivity is built; that screen
        // must ask for it with orderNo A1.
        TestServer.answer("/pay/displayData", "{\"code\":\"200\",\"result\":{\"amount\":\"600\",\"channel\":\"alipay\","
                + "\"transactionNo\":\"T9\",\"gbCount\":\"60\"}}");
        Activity success = Robolectric.buildActivity(TradingSuccessActivity.class, next).setup().get();
        TextView order = success.findViewById(R.id.tv_order_num);
        // The transaction number T9 fills the order number view.
        assertTrue(idleUntil(() -> "T9".equals(order.getText().toString())));
        assertEquals("A1", TestServer.last("/pay/displayData").param("orderNo"));
        assertEquals("60", ((TextView) success.findViewById(R.id.tv_diamond_num)).getText().toString());
        // The amount 600 must show as 6.0 followed by a unit, as 600 divided by 100, and the bean
        // count as 60.
        assertEquals("6.0元", ((TextView) success.findViewById(R.id.tv_spengding_num)).getText().toString());
    }

    @Test
    public void ordersThatCannotBePlacedOpenNoPayment() throws Exception {
        // WeChat Pay without WeChat on the device: no order is asked for.
        RecyclerView list = screen.findViewById(R.id.rv_container);
        // Only the two rows are awaited here; the balance is not checked.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container).performClick();
        Dialog payType = ShadowDialog.getLatestDialog();
        // The weixin option must show the retry text instead of ordering; the dialog is then
        // dismissed and settle run, and no order request may exist.
        payType.findViewById(R.id.iv_weixin).performClick();
        assertEquals(screen.getString(R.string.payment_retry_on_winxin), ShadowToast.getTextOfLatestToast());
        payType.dismiss();
        settle();
        assertNull(TestServer.last("/recharge/androidPay"));

        // An order the server refuses.
        TestServer.answer("/recharge/androidPay", "{\"code\":\"4800\",\"msg\":\"limit reached\"}");
        assertNull(orderFirstPackage());
        assertEquals("limit reached", ShadowToast.getTextOfLatestToast());
    }
}
