package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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

/** O9: the old wallet shows the diamond balance and the income, and opens the top-up page. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    @Test
    public void theBalanceIsShownAndTopUpOpens() throws Exception {
        TestServer.answer("/live/getAccountInfo", "{\"code\":\"200\",\"result\":{\"diamond\":\"120\",\"point\":\"33\"}}");
        // PersonalFragment's wallet row: startActivity(new Intent(getActivity(), MyWalletActivity.class)).
        MyWalletActivity screen = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("120", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.num_diamond)).getText().toString());
        assertEquals("33", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.num_profit)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recharge_btn).performClick();
        assertEquals(DiamondPaymentActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }
}
