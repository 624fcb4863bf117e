/*
 * Exercises ranking screens against the test server. The home tests build the main page and move
 * its pager to page 4, the Rank tab, then read its list. Row 2 pairs the first anchor on the left
 * with the first rich user on the right, and row 4 holds the more button that opens
 * RankingActivity. The anchor-ranking tests build NewAnchorRankingActivity directly and find the
 * day list inside the pager's first fragment by its switcher tag. setUp signs user 42 in with a
 * token before each test.
 */
package com.fenmenix.myvideo.livenew.rank.fragment;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.livenew.rank.RankingActivity;
import com.fenmenix.myvideo.page.discovery.anchorrank.NewAnchorRankingActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home page's Rank tab shows the top anchors and rich users; "more" opens the full rankings. */
@RunWith(RobolectricTestRunner.class)
public class MainPageRankTest {

    @Before
    public void setUp() throws Exception {
        // Reset so that recorded rank requests and replies from earlier tests do not count here.
        TestServer.reset();
        Application ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
    }

    @Test
    public void rankTabShowsBothTopListsAndOpensMore() throws Exception {
        TestServer.answer("/api/rank/mixtureRank", "{\"code\":\"200\",\"result\":{\"today\":{\"id\":\"1\",\"name\":\"d\"}}}");
        TestServer.answer("/api/rank/anchorRank", "{\"code\":\"200\",\"result\":{\"rankList\":[{\"id\":\"7\",\"name\":\"anna\",\"points\":90}]}}");
        TestServer.answer("/api/rank/richRank", "{\"code\":\"200\",\"result\":{\"rankList\":[{\"id\":\"8\",\"name\":\"bert\",\"points\":80}]}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager_content);
        // The rank lists are requested once page 4 is shown, which is why the waits below follow
        // this call.
        pager.setCurrentItem(4);

        assertTrue(idleUntil(() -> TestServer.last("/api/rank/anchorRank") != null));
        assertNotNull(TestServer.last("/api/rank/mixtureRank"));
        // The rich list is asked for with size 3.
        assertEquals("3", TestServer.last("/api/rank/richRank").param("size"));
        RecyclerView list = main.findViewById(R.id.rc_rank_list);
        // row 2 is No.1: the top anchor on the left, the top rich user on the right
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null
                && "anna".contentEquals(((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_left_name)).getText())));
        assertEquals("bert", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_right_name)).getText().toString());

        // Row 4 may be off screen; scrolling first makes its holder exist before it is looked up.
        list.scrollToPosition(4);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(4) != null));
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn_more).performClick();
        Intent more = awaitStarted(main);
        assertNotNull(more);
        assertEquals(RankingActivity.class.getName(), more.getComponent().getClassName());

        // the full rankings page asks for its first list
        TestServer.reset();
        Robolectric.buildActivity(RankingActivity.class, more).setup();
        // Any path under /api/rank/ passes, because the test does not pin which list the page asks
        // for first.
        assertTrue(idleUntil(() -> TestServer.requests().stream().anyMatch(r -> r.path.startsWith("/api/rank/"))));
    }

    /** A refused rich list shows the server's message; the anchor list is still asked for and shown. */
    @Test
    public void refusedRichRankShowsTheMessageAndStillShowsAnchors() throws Exception {
        // A code-500 reply whose msg is the text the toast must show.
        TestServer.answer("/api/rank/richRank", "{\"code\":\"500\",\"msg\":\"rank busy\"}");
        TestServer.answer("/api/rank/anchorRank", "{\"code\":\"200\",\"result\":{\"rankList\":[{\"id\":\"7\",\"name\":\"anna\",\"points\":90}]}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager_content)).setCurrentItem(4);

        assertTrue(idleUntil(() -> TestServer.last("/api/rank/anchorRank") != null));
        RecyclerView list = main.findViewById(R.id.rc_rank_list);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null
                && "anna".contentEquals(((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_left_name)).getText())));
        // The toast is checked after the anchors are shown, so one failing list does not stop the
        // other.
        assertTrue(ShadowToast.showedToast("rank busy"));
    }

    /** The anchor rankings page asks for its day list and shows it. */
    @Test
    public void anchorRankingsShowTheDayList() throws Exception {
        // Each board the page may ask for gets one row, so every page the pager builds has an
        // answer.
        for (String board : new String[]{"anchorDaily", "goldMedalAnchorRanking", "potentialAnchorRanking",
                "comeOnAnchorRanking", "anchorQuarterly", "popularityAll"}) {
            TestServer.answer("/api/rank/" + board, "{\"code\":\"200\",\"result\":{\"rankList\":[{\"id\":\"7\",\"name\":\"anna\"}]}}");
        }
        NewAnchorRankingActivity ranks = Robolectric.buildActivity(NewAnchorRankingActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/api/rank/anchorDaily") != null));
        // The day list starts at page 1.
        assertEquals("1", TestServer.last("/api/rank/anchorDaily").param("page"));
        // the day list is the pager's first page
        SuperRecyclerView list = ranks.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":0").getView().findViewById(R.id.srv_list);
        // The single answered row gives an item count of 1.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    /** A board that comes back empty says so instead of closing the page. */
    @Test
    public void anEmptyAnchorBoardSaysThereIsNoRanking() throws Exception {
        // Only the day board is answered, and with an empty rankList.
        TestServer.answer("/api/rank/anchorDaily", "{\"code\":\"200\",\"result\":{\"rankList\":[]}}");
        NewAnchorRankingActivity ranks = Robolectric.buildActivity(NewAnchorRankingActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/api/rank/anchorDaily") != null));
        SuperRecyclerView list = ranks.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":0").getView().findViewById(R.id.srv_list);
        // The empty view must be a TextView with this text, which shows the page stays open in an
        // empty state.
        assertTrue(idleUntil(() -> list.getEmptyView() instanceof TextView
                && "暂无排名".contentEquals(((TextView) list.getEmptyView()).getText())));
    }

    /** Picking an earlier day in the date popup loads that day's board. */
    @Test
    public void pickingAnEarlierDayLoadsThatDaysBoard() throws Exception {
        // The date list has two entries, today first and one earlier day; index 1 is picked below.
        TestServer.answer("/api/rank/getFormerlyDateList", "{\"code\":\"1000\",\"result\":{\"day\":{\"dateList\":["
                + "{\"name\":\"今日\",\"startDate\":\"now\"},{\"name\":\"12-18\",\"startDate\":\"2026-12-18\"}]}}}");
        TestServer.answer("/api/rank/getFormerlyRanking", "{\"code\":\"200\",\"result\":{\"rankList\":[{\"id\":\"7\",\"name\":\"anna\"}]}}");
        NewAnchorRankingActivity ranks = Robolectric.buildActivity(NewAnchorRankingActivity.class).setup().get();
        // The first entry's name reaches tv_date only after the date list loads, so the popup has
        // its entries when it opens.
        assertTrue(idleUntil(() -> "今日".contentEquals(((TextView) ranks.findViewById(R.id.tv_date)).getText())));

        ranks.findViewById(R.id.ll_date_layout).performClick();
        // The date choices are the list inside the latest popup window the app showed.
        ListView dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_list);
        // Position 1 with id 1 selects the earlier day.
        dates.performItemClick(null, 1, 1);

        assertTrue(idleUntil(() -> TestServer.last("/api/rank/getFormerlyRanking") != null));
        // The startDate of the picked entry is sent unchanged, together with type 1.
        assertEquals("2026-12-18", TestServer.last("/api/rank/getFormerlyRanking").param("startDate"));
        assertEquals("1", TestServer.last("/api/rank/getFormerlyRanking").param("type"));
    }
}
