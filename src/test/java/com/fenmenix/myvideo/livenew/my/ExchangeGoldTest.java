/*
 * Tests of exchanging gold coins for beans on ExchangeGoldActivity and of its records page,
 * against TestServer. setUp signs in and answers two offers. open sets the coin balance, builds
 * the screen and waits until the balance and both offers show. exchangeRow taps an offer, confirms
 * the dialog and runs the main looper so any request, toast or started activity is ready to check.
 * The tests cover an accepted exchange, a balance too small for an offer, a refused exchange and
 * the records page with its two tabs.
 */
package com.fenmenix.myvideo.livenew.my;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.TransactionFailureActivity;
import com.fenmenix.myvideo.page.personal.TransactionSuccessActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exchange gold coins for beans, and the records of the exchanges. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoldTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        // Offer 3 spends 100 coins for 10 and offer 4 spends 1000 for 100; the success page below
        // shows 10 and 100, which ties gcCount to what is got and gbCount to what is spent.
        TestServer.answer("/pay/exchangeList", "{\"code\":\"200\",\"result\":{\"objs\":["
                + "{\"id\":\"3\",\"gbCount\":\"100\",\"gcCount\":\"10\",\"state\":\"1\"},"
                + "{\"id\":\"4\",\"gbCount\":\"1000\",\"gcCount\":\"100\",\"state\":\"1\"}]}}");
    }

    private ExchangeGoldActivity open(String coins) throws Exception {
        // coins goes into the JSON as a bare number, and the same string must come back as the
        // shown balance.
        TestServer.answer("/pay/accountInfo", "{\"code\":\"200\",\"result\":{\"gb\":" + coins + "}}");
        ExchangeGoldActivity screen = Robolectric.buildActivity(ExchangeGoldActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_container);
        TextView balance = screen.findViewById(R.id.tv_num);
        // Both the balance and the two offers load on their own, so the helper waits for both
        // before a test taps a row.
        assertTrue(idleUntil(() -> coins.equals(balance.getText().toString())
                && list.getAdapter().getItemCount() == 2));
        return screen;
    }

    /** Taps a row and confirms the dialog that asks for the exchange. */
    private void exchangeRow(ExchangeGoldActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_container);
        // Measuring and laying the list out in a 1000 by 2000 area creates the row views that
        // findViewHolderForAdapterPosition must return here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_container).performClick();
        // The cast assumes the newest dialog is the confirmation the tap opened; isShowing checks
        // that it is open.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running posted work here sends the exchange or shows the toast before the caller checks
        // for either.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exchangeSendsTheChosenOfferAndOpensTheSuccessPage() throws Exception {
        TestServer.answer("/pay/exchangeGBToGC", "{\"code\":\"200\",\"result\":{}}");
        ExchangeGoldActivity screen = open("500");
        // Row 0 is offer 3, which costs 100 of the 500 coins, so the exchange goes ahead and sends
        // exchangeId 3.
        exchangeRow(screen, 0);
        Intent next = awaitStarted(screen);
        assertNotNull(next);
        assertEquals(TransactionSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", TestServer.last("/pay/exchangeGBToGC").param("exchangeId"));

        TransactionSuccessActivity success = Robolectric.buildActivity(TransactionSuccessActivity.class, next).setup().get();
        // 10 beans received and 100 coins spent come from offer 3's gcCount and gbCount.
        assertTrue(((TextView) success.findViewById(R.id.tv_diamond)).getText().toString().endsWith("10"));
        assertTrue(((TextView) success.findViewById(R.id.tv_spending)).getText().toString().endsWith("100"));
    }

    @Test
    public void tooFewCoinsSendNothingAndARefusedExchangeOpensTheFailurePage() throws Exception {
        ExchangeGoldActivity screen = open("500");
        // Row 1 costs 1000 against a balance of 500, so the app shows a toast and assertNull
        // confirms no exchange request was recorded.
        exchangeRow(screen, 1);
        assertEquals(screen.getString(R.string.convert_havent_enough_gold_coin), ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("/pay/exchangeGBToGC"));

        // A code other than "200" with a msg makes the server refuse the next exchange.
        TestServer.answer("/pay/exchangeGBToGC", "{\"code\":\"500\",\"msg\":\"busy\"}");
        exchangeRow(screen, 0);
        Intent next = awaitStarted(screen);
        assertNotNull(next);
        assertEquals(TransactionFailureActivity.class.getName(), next.getComponent().getClassName());
        // The refusal both opens the failure page and shows the server's msg as a toast.
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsShowTheCoinOrdersOfBothTabs() throws Exception {
        // One record of 100 coins into 10 beans, answered alike for every records request.
        TestServer.answer("/pay/getOrderRecord", "{\"code\":\"200\",\"result\":{\"objs\":["
                + "{\"title\":\"exchange\",\"datetime\":\"2026-12-01\",\"fromQty\":\"100\",\"toQty\":\"10\",\"orderNo\":\"E1\"}]}}");
        ExchangeGoldActivity screen = open("500");
        screen.findViewById(R.id.tv_recharge_details).performClick();
        Intent next = awaitStarted(screen);
        assertEquals(DitailActivity.class.getName(), next.getComponent().getClassName());

        DitailActivity records = Robolectric.buildActivity(DitailActivity.class, next).setup().get();
        // The records page sends two record requests, one per tab, and the test waits for both
        // before reading them.
        assertTrue(idleUntil(() -> TestServer.requests().stream().filter(r -> r.path.endsWith("/pay/getOrderRecord")).count() == 2));
        TestServer.Request request = TestServer.last("/pay/getOrderRecord");
        // The last of the two recorded requests carries m "2".
        assertEquals("2", request.param("m"));
        RecyclerView list = records.findViewById(R.id.rv_income);
        // The single answered record gives one row in the list.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
    }
}
