/*
 * Covers TransactionDetailsActivity and GiftDetailActivity for user 42. The first test waits for
 * the account balance and two exchange options, selects one and taps exchange. It expects
 * TransactionSuccessActivity with the option's values and the exchangeId sent, then opens the gift
 * records from the page and checks the first row's sender. The second test loads one gift page,
 * lets the next load-more fail with a server message, and checks that the following load-more asks
 * for page 2 again and appends the row.
 */
package com.fenmenix.myvideo.page.personal;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

/** The older exchange page (H5 type 11), its exchange and the gift income records. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void aChosenValueIsExchangedAndTheGiftRecordsOpen() throws Exception {
        // The balance answer; the wait below also requires this request, so both loads have
        // finished before any tap.
        TestServer.answer("/pay/accountInfo", "{\"code\":\"200\",\"result\":{\"gb\":500}}");
        // Two options, ids 5 and 6; the adapter then shows 5 items, these two among other rows.
        TestServer.answer("/exchange/getExchangeListByUidType", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"5\",\"pointCount\":\"100\",\"diamondCount\":\"10\",\"state\":\"1\"},"
                + "{\"id\":\"6\",\"pointCount\":\"300\",\"diamondCount\":\"30\",\"state\":\"1\"}]}");
        TestServer.answer("/pay/exchangeForApp", "{\"code\":\"200\",\"result\":{}}");
        Activity page = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 5
                && TestServer.last("/pay/accountInfo") != null));
        // settle lets any remaining queued work finish, so it cannot rebind rows between the taps.
        settle();

        // The list is laid out before each tap because selecting an option may rebind the rows.
        // The asserts show that position 2 selects option 6 and position 3 holds the exchange
        // button.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_choose__beanvalue).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.transaction_btn).performClick();
        Intent next = awaitStarted(page);
        assertNotNull(next);
        assertEquals(TransactionSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The exchange request carries the chosen id, and the success screen gets that option's
        // pointCount 300 as coins and diamondCount 30 as beans.
        assertEquals("6", TestServer.last("/pay/exchangeForApp").param("exchangeId"));
        assertEquals("300", next.getStringExtra("coins"));
        assertEquals("30", next.getStringExtra("beans"));

        // Answered before the tap, so the records screen finds its data when it loads.
        TestServer.answer("/consumeRecord/findConsumeRecordByUser", "{\"code\":\"200\",\"result\":["
                + "{\"points\":\"20\",\"createDate\":\"1700000000000\",\"senderName\":\"fan\",\"giftName\":\"rose\"}]}");
        page.findViewById(R.id.tv_income_details).performClick();
        Intent records = awaitStarted(page);
        assertEquals(GiftDetailActivity.class.getName(), records.getComponent().getClassName());
        // Built from the captured intent, so the records screen gets exactly the extras the page
        // sent.
        Activity gifts = Robolectric.buildActivity(GiftDetailActivity.class, records).setup().get();
        RecyclerView giftList = gifts.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> giftList.getAdapter().getItemCount() == 1));
        giftList.measure(0, 0);
        giftList.layout(0, 0, 1000, 2000);
        // After layout, child 0 is the first row, whose title shows the senderName.
        assertEquals("fan", ((TextView) giftList.getChildAt(0).findViewById(R.id.tv_income_title)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() throws Exception {
        TestServer.answer("/consumeRecord/findConsumeRecordByUser", "{\"code\":\"200\",\"result\":["
                + "{\"points\":\"20\",\"createDate\":\"1700000000000\",\"senderName\":\"fan\",\"giftName\":\"rose\"}]}");
        // Built without extras; its first load fetches one record.
        GiftDetailActivity gifts = Robolectric.buildActivity(GiftDetailActivity.class).setup().get();
        RecyclerView giftList = gifts.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> giftList.getAdapter().getItemCount() == 1));

        // The second page fails once, then the next load-more gets it.
        TestServer.answer("/consumeRecord/findConsumeRecordByUser", "{\"code\":\"500\",\"message\":\"busy\"}");
        // onLoadMore is called directly instead of by scrolling. The failure's "message" field is
        // shown as a toast, and the request asked for page 2.
        gifts.onLoadMore();
        assertTrue(idleUntil(() -> "busy".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("2", TestServer.last("/consumeRecord/findConsumeRecordByUser").param("page"));
        TestServer.answer("/consumeRecord/findConsumeRecordByUser", "{\"code\":\"200\",\"result\":["
                + "{\"points\":\"30\",\"createDate\":\"1700000000000\",\"senderName\":\"friend\",\"giftName\":\"cake\"}]}");
        gifts.onLoadMore();
        assertTrue(idleUntil(() -> giftList.getAdapter().getItemCount() == 2));
        // The retry again asks for page 2, so a failed page does not advance the page count, and
        // the successful row is appended to make 2 items.
        assertEquals("2", TestServer.last("/consumeRecord/findConsumeRecordByUser").param("page"));
    }
}
