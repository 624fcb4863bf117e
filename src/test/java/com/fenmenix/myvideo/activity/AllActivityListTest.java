/*
 * Checks the activity (challenge) screens against canned server replies: the full list, the home's
 * activity tab with its banner and its link to the full list, and the detail page with or without
 * a head row. Each test sets the JSON TestServer serves for a path and builds the screen. It then
 * waits with idleUntil until the list or view shows the reply. Requests the app sent are read back
 * with TestServer.last to check their parameters. RecyclerView rows are only clicked or read after
 * measure and layout.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.util.manager.HomeTabManager;
import com.fenmenix.myvideo.widget.LoopPagerAdapterWrapper;
import com.fenmenix.myvideo.widget.LoopViewPager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All activities (challenges) are listed, and one opens its detail page; the activity tab shows the banner. */
@RunWith(RobolectricTestRunner.class)
public class AllActivityListTest {

    @Before
    public void setUp() throws Exception {
        // Run before every test, so each test sets up its own answers.
        TestServer.reset();
    }

    @Test
    public void activitiesAreListedAndOneOpens() throws Exception {
        TestServer.answer("/activity/findAllByGroupType",
                "{\"code\":\"200\",\"result\":[{\"id\":\"a1\",\"title\":\"Dance\"},{\"id\":\"a2\",\"title\":\"Sing\"}]}");
        // ActivityFragment's "all" button: openActivity(AllActivityListActivity.class).
        AllActivityListActivity screen = Robolectric.buildActivity(AllActivityListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_activity_list);

        // The reply arrives off the main thread, so the test polls until both answered items are
        // in the adapter.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // The full list is asked for with groupType 1.
        assertEquals("1", TestServer.last("/activity/findAllByGroupType").param("groupType"));

        // measure(0, 0) passes unspecified specs and layout gives a 480 by 2000 pixel box; without
        // a size the list binds no rows and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Position 1 is the second answered item, so the detail intent must carry a2 and Sing.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = awaitStarted(screen);
        assertEquals(ActivityListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a2", detail.getStringExtra("ACTION_ID"));
        assertEquals("Sing", detail.getStringExtra("ACTION_NAME"));
    }

    @Test
    public void theActivityTabShowsTheBannerAndADetailShowsItsHeadAndVideos() throws Exception {
        // The shared tab manager is cleared so this home does not start from one left by another
        // test.
        HomeTabManager.getInstance().destory();
        // The home also requests the live room list, answered here with an empty result.
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/banner/findAllBanner",
                "{\"code\":\"200\",\"result\":[{\"id\":\"b1\"},{\"id\":\"b2\",\"tag\":\"0\"}]}");
        // The old home's bottom button opens the activity tab.
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.bottom_activity).performClick();
        // The tab's views exist only once the click is handled, so the lookup is null-checked
        // first; one child in the banner holder means the banner has been added.
        assertTrue(idleUntil(() -> home.findViewById(R.id.fl_activity_banner_bg) != null
                && ((ViewGroup) home.findViewById(R.id.fl_activity_banner_bg)).getChildCount() == 1));
        LoopViewPager banner = home.findViewById(R.id.fl_activity_banner_bg).findViewById(R.id.viewPager);
        // getRealCount must match the two banners of the answer, b1 and b2.
        assertEquals(2, ((LoopPagerAdapterWrapper) banner.getAdapter()).getRealCount());

        // The detail page's head comes from getActivityBanner and its videos from
        // findHotIndiceVideos.
        TestServer.answer("/activity/getActivityBanner",
                "{\"code\":\"200\",\"result\":{\"description\":\"Dance with us\",\"type\":\"0\"}}");
        TestServer.answer("/video/findHotIndiceVideos", "{\"code\":\"200\",\"result\":[{\"id\":\"v1\",\"description\":\"First steps\","
                + "\"praiseCount\":\"3\",\"evaluationCount\":\"1\",\"createDate\":\"1500000000000\"}]}");
        // An activity tile opens the detail with its id and title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListDetailActivity.class)
                .putExtra("ACTION_ID", "a1").putExtra("ACTION_NAME", "Dance");
        ActivityListDetailActivity screen = Robolectric.buildActivity(ActivityListDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_activitydetail_list);
        // At least one row is enough here, because the head row is present before the videos load.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() >= 1));
        assertEquals("a1", TestServer.last("/activity/getActivityBanner").param("id"));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        // The head's expandable text shows the description from the getActivityBanner answer.
        assertEquals("Dance with us", ((ExpandableTextView) head.findViewById(R.id.expand_text_view)).getText().toString());

        // The head's sort spinner asks for the hottest videos, which follow the head.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // The video request carries the activity id from the intent's ACTION_ID extra.
        assertEquals("a1", TestServer.last("/video/findHotIndiceVideos").param("activityId"));
        // Laid out again because the video row was added after the first layout; without it
        // position 1 has no holder.
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("First steps", ((TextView) row.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void aDetailWithoutAHeadShowsItsFirstVideoFirst() throws Exception {
        // A reply with no result gives the detail no head row.
        TestServer.answer("/activity/getActivityBanner", "{\"code\":\"200\"}");
        TestServer.answer("/video/findHotIndiceVideos", "{\"code\":\"200\",\"result\":[{\"id\":\"v1\",\"description\":\"First steps\","
                + "\"praiseCount\":\"3\",\"evaluationCount\":\"1\",\"createDate\":\"1500000000000\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListDetailActivity.class)
                .putExtra("ACTION_ID", "a1").putExtra("ACTION_NAME", "Dance");
        ActivityListDetailActivity screen = Robolectric.buildActivity(ActivityListDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_activitydetail_list);
        // Waits for the head request first, so the refresh's video load comes after it.
        assertTrue(idleUntil(() -> TestServer.last("/activity/getActivityBanner") != null));

        // With no head, the user pulls the list to load the videos; the first one is the first row.
        screen.onRefresh();
        // Only one row: with no head, the video row sits at position 0.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("First steps", ((TextView) row.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void theActivityTabsAllLayoutOpensTheFullList() throws Exception {
        HomeTabManager.getInstance().destory();
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.bottom_activity).performClick();
        // rl_all_activity_bg exists only once the activity tab has been shown.
        assertTrue(idleUntil(() -> home.findViewById(R.id.rl_all_activity_bg) != null));
        home.findViewById(R.id.rl_all_activity_bg).performClick();
        Intent all = awaitStarted(home);
        assertEquals(AllActivityListActivity.class.getName(), all.getComponent().getClassName());
    }

    @Test
    public void theActivityTabStopsItsSpinnerWhenTheListFails() throws Exception {
        HomeTabManager.getInstance().destory();
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
        // Answers for the tab's other requests; the activity list gets none, so its request fails.
        TestServer.answer("/banner/findAllBanner", "{\"code\":\"200\",\"result\":[{\"id\":\"b1\"}]}");
        TestServer.answer("/tag/discoverytag", "{\"code\":\"200\",\"result\":[]}");
        // No answer for the activity list: the server replies 404.
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.bottom_activity).performClick();
        // The failing list request must have reached the server before the spinner is checked.
        assertTrue(idleUntil(() -> TestServer.last("/activity/findAllByGroupType") != null));
        SwipeRefreshLayout spinner = home.findViewById(R.id.srl_activity_ref);
        // After the failed load, the pull-to-refresh spinner must stop.
        assertTrue(idleUntil(() -> !spinner.isRefreshing()));
    }
}
