/*
 * Robolectric tests that run the wallet screens against canned JSON replies queued on TestServer.
 * Each test queues answers per endpoint, builds an activity, and waits with idleUntil for the
 * asynchronous load to fill a RecyclerView or the error view. It then clicks through and checks
 * which activity awaitStarted reports. Before every test, setUp clears the server and stores a
 * signed-in user with id 42 and a token, so requests carry that user. An answer must be queued
 * before the setup or click that sends its request, because the screens load during setup or on
 * the click itself.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old wallet shows the diamond balance and the income, and opens the top-up page and the income details. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Before
    public void setUp() throws Exception {
        // Clearing recorded requests and answers keeps last() from returning a request left over
        // from an earlier test.
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        // The stored id 42 is what the top-up test later finds as a bare number in the order JSON.
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void theBalanceIsShownAndTopUpAndIncomeOpen() throws Exception {
        // Diamond 120 feeds the first row and point 33 the second, which is why the list is
        // expected to hold exactly two items.
        TestServer.answer("/live/getAccountInfo", "{\"code\":\"200\",\"result\":{\"diamond\":\"120\",\"point\":\"33\"}}");
        // PersonalFragment's wallet row: startActivity(new Intent(getActivity(), MyWalletActivity.class)).
        MyWalletActivity screen = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter may only be set once the load ends, so the null check guards the wait; two
        // items means both the diamond row and the income row are bound.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        // No layout pass runs by itself here; measuring and laying out at 480 by 2000 pixels
        // creates the view holders, so findViewHolderForAdapterPosition returns non-null for both
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("120", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.num_diamond)).getText().toString());
        assertEquals("33", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.num_profit)).getText().toString());
        // The top-up button lives in row 0, and awaitStarted yields the next intent the wallet
        // started.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recharge_btn).performClick();
        assertEquals(DiamondPaymentActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());

        // The income details list the gifts received.
        TestServer.answer("/consumeRecord/findConsumeRecordByUser", "{\"code\":\"200\",\"result\":["
                + "{\"points\":\"5\",\"createDate\":\"1500000000000\",\"senderName\":\"Ann\",\"giftName\":\"rose\",\"number\":\"2\"}]}");
        // The income answer is queued before this click because the detail screen loads during its
        // own setup; the single record gives one row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wallet_detail_profit).performClick();
        Intent income = awaitStarted(screen);
        assertEquals(IncomeDetailActivity2.class.getName(), income.getComponent().getClassName());
        // The captured intent is not launched by the test runner, so the detail activity is built
        // from it by hand and keeps any extras it carries.
        IncomeDetailActivity2 details = Robolectric.buildActivity(IncomeDetailActivity2.class, income).setup().get();
        // rv_list is a compound view that holds its own RecyclerView under the recyclerView id,
        // hence the nested lookup.
        RecyclerView rows = details.findViewById(R.id.rv_list).findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 1));
        // The detail screen asks for pages of 10 rows.
        assertEquals("10", TestServer.last("/consumeRecord/findConsumeRecordByUser").param("rows"));
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        // The row title shows the record's senderName.
        assertEquals("Ann", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_income_title)).getText().toString());
    }

    @Test
    public void aRefusedBalanceShowsTheErrorViewAndATapRetries() throws Exception {
        // A code other than 200, here 300 with no result, is treated as a refused load.
        TestServer.answer("/live/getAccountInfo", "{\"code\":\"300\"}");
        MyWalletActivity screen = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView error = screen.findViewById(R.id.error_data_text);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // The wait needs both the retry text and the refresh spinner stopped, so it cannot pass
        // while the load is still in flight.
        assertTrue(idleUntil(() -> "网络不给力，点击重试".equals(error.getText().toString()) && !refresh.isRefreshing()));

        // The next answer succeeds, so the retry should fill the list; the tap goes to the error
        // text's parent layout, not to the text itself.
        TestServer.answer("/live/getAccountInfo", "{\"code\":\"200\",\"result\":{\"diamond\":\"120\",\"point\":\"33\"}}");
        ((View) error.getParent()).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two items after the tap show that a second getAccountInfo request was answered and the
        // list rebuilt.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void aFailedGiftListRetriesTheGiftList() throws Exception {
        // The wallet's income-details button: intent.setClass(this, IncomeDetailActivity2.class).
        IncomeDetailActivity2 details = Robolectric.buildActivity(IncomeDetailActivity2.class).setup().get();
        // No answer is queued for the record endpoint, so the first load is expected to end in the
        // error view, which is looked up inside rv_list because that view carries its own error
        // text and refresh layout.
        View rv = details.findViewById(R.id.rv_list);
        TextView error = rv.findViewById(R.id.error_data_text);
        SwipeRefreshLayout refresh = rv.findViewById(R.id.refreshLayout);
        assertTrue(idleUntil(() -> "网络不给力，点击重试".equals(error.getText().toString()) && !refresh.isRefreshing()));

        TestServer.answer("/consumeRecord/findConsumeRecordByUser", "{\"code\":\"200\",\"result\":["
                + "{\"points\":\"5\",\"createDate\":\"1500000000000\",\"senderName\":\"Ann\",\"giftName\":\"rose\",\"number\":\"2\"}]}");
        ((View) error.getParent()).performClick();
        RecyclerView rows = rv.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aRefusedTopUpOpensTheFailurePage() throws Exception {
        // The screen loads the channel list (one channel, alipay) and the diamond list (package id
        // 7, price 6) on start, so both are queued before setup along with the order reply
        // carrying orderNo o-1.
        TestServer.answer("/live/getPayChannel", "{\"code\":\"200\",\"result\":[\"alipay\"]}");
        TestServer.answer("/live/getDiamondList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"7\",\"price\":6,\"diamondCount\":\"60\",\"isGive\":\"0\"}]}");
        TestServer.answer("/pay/create", "{\"code\":\"200\",\"result\":{\"orderNo\":\"o-1\"}}");
        // The wallet's top-up button: new Intent().setClass(this, DiamondPaymentActivity.class).
        DiamondPaymentActivity pay = Robolectric.buildActivity(DiamondPaymentActivity.class).setup().get();
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        // Channel row, one price, pay button.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // Laid out first so the price row's holder exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Picking the price row selects package 7.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_choose_diamond_value).performClick();
        // The selection rebinds rows, so the list is laid out again before the pay button's holder
        // is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.payment_btn).performClick();

        // Order creation is asynchronous, so the test waits for its request to be recorded.
        assertTrue(idleUntil(() -> TestServer.last("/pay/create") != null));
        // The order is sent as one JSON string in paramJson; the check looks for the quoted
        // channel name and for the product and user ids as bare numbers.
        String order = TestServer.last("/pay/create").param("paramJson");
        assertTrue(order, order.contains("\"channel\":\"alipay\"") && order.contains("\"produceId\":7")
                && order.contains("\"userId\":42"));
        // Once the order is created the screen starts an activity whose class name ends with
        // .wxapi.WXPayEntryActivity.
        Intent payment = awaitStarted(pay);
        assertTrue(payment.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));

        // The payment stand-in refuses.
        shadowOf(pay).receiveResult(payment, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        // Feeding back RESULT_OK with pay_result "fail" makes the screen start
        // TradingFailureActivity, carrying the orderNo o-1 from the create reply.
        Intent result = awaitStarted(pay);
        assertEquals(TradingFailureActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("o-1", result.getStringExtra("orderNo"));
    }
}
