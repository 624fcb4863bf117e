/*
 * Tests GuardianRankActivity and BerryListActivity against canned TestServer answers for a
 * signed-in user u1 with token-1. open() builds the rank page for anchor a1. Each list fills only
 * after its answer arrives, so the tests wait with idleUntil. Before reading a row, they measure
 * the RecyclerView and lay it out at 1000 by 2000 so that view holders exist.
 */
package com.fenmenix.myvideo.page.center.guardian;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.live.BerryListActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An anchor's guardian rank, opened from the anchor's profile. */
@RunWith(RobolectricTestRunner.class)
public class GuardianRankTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    /**
     * Builds the rank page for anchor a1 with isJumpHomePage set, running the whole start through
     * setup().
     */
    private GuardianRankActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardianRankActivity.class)
                .putExtra("anchorId", "a1").putExtra("isJumpHomePage", true);
        return Robolectric.buildActivity(GuardianRankActivity.class, intent).setup().get();
    }

    @Test
    public void theRankListsTheAnchorsGuardiansAndTheirPoints() throws Exception {
        // A guardianPoints total of 500 and two ranked entries, worth 300 and 200 points.
        TestServer.answer("/rank/guardianRank", "{\"code\":\"200\",\"result\":{\"guardianPoints\":500,\"rank\":3,"
                + "\"rankList\":[{\"id\":\"g1\",\"name\":\"one\",\"points\":300},{\"id\":\"g2\",\"name\":\"two\",\"points\":200}]}}");
        GuardianRankActivity page = open();

        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The item count equals the rankList length, 2, with no extra head row.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // The anchorId from the intent is sent on as the request parameter.
        assertEquals("a1", TestServer.last("/rank/guardianRank").param("anchorId"));
        TextView total = page.findViewById(R.id.tv_alljindou);
        // tv_alljindou shows guardianPoints as a plain number: 500 becomes "500".
        assertTrue(idleUntil(() -> "500".equals(total.getText().toString())));
        // Without measure and layout the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row shows the first entry's name, so the server's order is kept.
        assertEquals("one", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_my_name)).getText().toString());
    }

    @Test
    public void anEmptyRankShowsTheEmptyText() throws Exception {
        // Zero points and an empty rankList.
        TestServer.answer("/rank/guardianRank", "{\"code\":\"200\",\"result\":{\"guardianPoints\":0,\"rankList\":[]}}");
        GuardianRankActivity page = open();

        View empty = page.findViewById(R.id.nsv_empty_layout);
        // The empty view is visible and blank from the start: wait for the empty answer to fill it.
        assertTrue(idleUntil(() -> page.getString(R.string.gift_ranklist_empty_title)
                .equals(((TextView) page.findViewById(R.id.tv_empty_text)).getText().toString())));
        // The empty layout stays visible once the empty answer is in.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void anEmptyBerryListShowsTheNoDataTextAndOpensNothing() throws Exception {
        // An empty messList for the berry list.
        TestServer.answer("/mess/getBerryMessList", "{\"code\":\"200\",\"result\":{\"messList\":[]}}");
        // As PersonalPageActivity's berries counter starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BerryListActivity.class).putExtra("userId", "a1");
        // The userId extra names whose berries are listed.
        BerryListActivity page = Robolectric.buildActivity(BerryListActivity.class, intent).setup().get();

        RecyclerView list = page.findViewById(R.id.abl_recycle);
        // An empty list still yields one row: the no-data row.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // The intent's userId is sent as the request parameter.
        assertEquals("a1", TestServer.last("/mess/getBerryMessList").param("userId"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // That single row's error_data_text shows berry_no_data_str.
        assertEquals(page.getString(R.string.berry_no_data_str), ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.error_data_text)).getText().toString());
        // Showing the no-data row starts no other screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
