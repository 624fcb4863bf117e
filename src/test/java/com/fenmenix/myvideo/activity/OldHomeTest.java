/*
 * Robolectric tests for MainPageActivity's feed and ranking tabs, and for AttentionActivity's
 * followed feed, each run against answers queued on TestServer. setUp resets the server, empties
 * the fragments HomeTabManager keeps and stores user 42 with a token. It also queues two
 * activities, two videos and an empty room list, so a plain launch builds the live tab plus one
 * tab per activity. Tests wait with idleUntil for a request or an adapter count. They then measure
 * and lay out lists by hand so that row views exist to be read.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.database.DbManager;
import com.fenmenix.myvideo.util.manager.HomeTabManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.RefRecyclerNobarView;
import com.fenmenix.myvideo.widget.RefRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old home page shows the feed tabs and their videos (or an error view to retry), the ranking tab loads the video ranking, and the followed feed keeps its rows under a recommendation. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // The tab fragments are kept in a singleton between pages.
        HomeTabManager.getInstance().destory();
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
        // Two activities give the pager three pages: the live tab first, then one per activity.
        TestServer.answer("/activity/findAllByGroupType",
                "{\"code\":\"200\",\"result\":[{\"id\":\"a1\",\"title\":\"Hot\"},{\"id\":\"a2\",\"title\":\"New\"}]}");
        // Only v1 has a description and the play count 123456, so the checks read row 0; v2 has
        // neither.
        TestServer.answer("/video/findActVideos", "{\"code\":\"200\",\"result\":[{\"id\":\"v1\",\"description\":\"On the beach\","
                + "\"showPlayCount\":\"123456\"},{\"id\":\"v2\"}]}");
        // The live tab also requests the room list, so it gets an empty answer.
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
    }

    @Test
    public void theFeedShowsOneTabPerActivityAndLoadsItsVideos() throws Exception {
        // The old launchers open it with openActivity(MainPageActivity.class).
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();

        // Waiting for the video request means the activity list has been answered and the first
        // activity tab exists.
        assertTrue(idleUntil(() -> TestServer.last("/video/findActVideos") != null));
        // The page sends groupType 0 for its activity list.
        assertEquals("0", TestServer.last("/activity/findAllByGroupType").param("groupType"));
        // The first activity's id a1 selects the videos of the first activity tab.
        assertEquals("a1", TestServer.last("/video/findActVideos").param("actId"));
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertNotNull(pager.getAdapter());
        // The live tab comes first, then one tab per activity.
        assertEquals(3, pager.getAdapter().getCount());

        // The first activity's tab lists its videos: a row shows the shortened description and the play count.
        RecyclerView list = null;
        // Pages are found by type among the pager's created children; the last
        // RefRecyclerNobarView found is taken as the activity tab's video list.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RefRecyclerNobarView) {
                list = ((RefRecyclerNobarView) pager.getChildAt(i)).getRealListView();
            }
        }
        // Copied into a local that is never reassigned so the lambda can capture it; list itself
        // is assigned in the loop.
        RecyclerView feed = list;
        assertTrue(idleUntil(() -> feed.getAdapter().getItemCount() == 2));
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 2000);
        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        // The description is cut to eleven characters plus an ellipsis: "On the beach" has 12, so
        // "On the beac" is followed by "…".
        assertEquals("On the beac…", ((TextView) row.findViewById(R.id.contentTv)).getText().toString());
        // Play counts are shown in units of ten thousand with one decimal: 123456 / 10000 =
        // 12.3456, shown as 12.3 followed by the 万 unit.
        assertEquals("12.3万", ((TextView) row.findViewById(R.id.playNumTv)).getText().toString());
    }

    @Test
    public void aFailedFeedShowsTheErrorViewAndATapRetries() throws Exception {
        // A second reset drops the activities and videos queued in setUp, so the activity list
        // gets no answer and the load is expected to fail.
        TestServer.reset();
        // No tabs kept from an earlier load (the database helper outlives one test).
        DbManager.getInstance(RuntimeEnvironment.getApplication()).saveIndexTabs(NetConfig.Find.FIND_ACTION_ALL_GROUP, new java.util.ArrayList<>());
        // Only the room list is answered again, with no rooms.
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The home page's error view sits in noDataLayout inside home_container.
        ViewGroup noData = home.findViewById(R.id.home_container).findViewById(R.id.noDataLayout);
        // The error view is there from the start, empty: wait for the failed load to fill it.
        assertTrue(idleUntil(() -> noData.findViewById(R.id.error_data_text) != null
                && "网络不给力，点击重试".equals(((TextView) noData.findViewById(R.id.error_data_text)).getText().toString())));
        TextView error = noData.findViewById(R.id.error_data_text);
        // Both the error text and its parent layout must be visible, not only filled.
        assertEquals(View.VISIBLE, ((View) error.getParent()).getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // One activity this time, so after the retry the pager holds the live tab and one activity
        // tab, two pages.
        TestServer.answer("/activity/findAllByGroupType",
                "{\"code\":\"200\",\"result\":[{\"id\":\"a1\",\"title\":\"Hot\"}]}");
        TestServer.answer("/video/findActVideos", "{\"code\":\"200\",\"result\":[]}");
        ((View) error.getParent()).performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertTrue(idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
    }

    @Test
    public void theRankingTabLoadsTheVideoRankingForTheUser() throws Exception {
        // An empty ranking is enough here because only the request is checked.
        TestServer.answer("/rank/findHotVideoRankingList", "{\"code\":\"200\",\"result\":[]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The bottom ranking button switches to the ranking tab, which sends the request.
        home.findViewById(R.id.bottom_ranking).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/rank/findHotVideoRankingList") != null));
        TestServer.Request request = TestServer.last("/rank/findHotVideoRankingList");
        // uid carries the id 42 stored in setUp; type only has to be present.
        assertEquals("42", request.param("uid"));
        assertNotNull(request.param("type"));
    }

    @Test
    public void signedOutTheRankingAsksToSignIn() throws Exception {
        // Clearing the saved user before the page is built makes the ranking load signed out.
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        TestServer.answer("/rank/findHotVideoRankingList", "{\"code\":\"200\",\"result\":[]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.bottom_ranking).performClick();

        assertTrue(idleUntil(() -> TestServer.last("/rank/findHotVideoRankingList") != null));
        // Signed out, the request carries no uid at all, the sign-in prompt ll_ffr_notlogin shows
        // and the list container is gone.
        assertNull(TestServer.last("/rank/findHotVideoRankingList").param("uid"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_ffr_notlogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_ffr_list_islogin).getVisibility());
    }

    @Test
    public void theRankingTabShowsAVideoCard() throws Exception {
        // Two videos, each with a user, give two cards.
        TestServer.answer("/rank/findHotVideoRankingList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"v1\",\"user\":{\"id\":\"u1\"}},{\"id\":\"v2\",\"user\":{\"id\":\"u2\"}}]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.bottom_ranking).performClick();
        // The parent is looked up afresh on each try because it may not exist until the ranking
        // tab is built.
        assertTrue(idleUntil(() -> home.findViewById(R.id.dl_ranking_parent) != null
                && ((ViewGroup) home.findViewById(R.id.dl_ranking_parent)).getChildCount() == 3));
        // The bottom panel first, then the two cards.
        assertTrue(((ViewGroup) home.findViewById(R.id.dl_ranking_parent)).getChildAt(2) instanceof com.fenmenix.myvideo.widget.CardView);
    }

    @Test
    public void aRankingCardShowsTensOfMillionsWithOneDecimal() throws Exception {
        // Both videos carry a dayHotValue of 12345678.
        TestServer.answer("/rank/findHotVideoRankingList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"v1\",\"dayHotValue\":\"12345678\",\"user\":{\"id\":\"u1\"}},"
                + "{\"id\":\"v2\",\"dayHotValue\":\"12345678\",\"user\":{\"id\":\"u2\"}}]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.bottom_ranking).performClick();
        assertTrue(idleUntil(() -> home.findViewById(R.id.dl_ranking_parent) != null
                && ((ViewGroup) home.findViewById(R.id.dl_ranking_parent)).getChildCount() == 3));
        // Child 2 is the second card, after the bottom panel and the first card.
        View card = ((ViewGroup) home.findViewById(R.id.dl_ranking_parent)).getChildAt(2);
        // 12345678 / 10000000 = 1.2345678, shown with one decimal as 1.2 followed by the 千万 unit
        // and a plus sign.
        assertEquals("1.2千万+", ((TextView) card.findViewById(R.id.tv_ranking_hot)).getText().toString());
    }

    @Test
    public void aRecommendationComingOnReturnToTheFollowedFeedKeepsEachRowOnItsVideo() throws Exception {
        // The recommendation list starts empty, so the feed first holds only the two followed
        // videos.
        TestServer.answer("/attention/getDynamicRecommend", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/attention/getAttentionVideoList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"v1\",\"playKey\":\"k1\",\"praiseCount\":\"0\",\"evaluationCount\":\"0\",\"user\":{\"id\":\"u1\",\"name\":\"Ann\"}},"
                + "{\"id\":\"v2\",\"playKey\":\"k2\",\"praiseCount\":\"0\",\"evaluationCount\":\"0\",\"user\":{\"id\":\"u2\",\"name\":\"Bob\"}}]}");
        // RecommendFragment's follow menu item opens it with intent.setClass(mActivity, clazz).
        ActivityController<AttentionActivity> controller = Robolectric.buildActivity(AttentionActivity.class).setup();
        // The feed is the RefRecyclerView at child 0 of the content root; getRealListView gives
        // the RecyclerView inside it.
        RecyclerView feed = ((RefRecyclerView) ((ViewGroup) controller.get().findViewById(android.R.id.content))
                .getChildAt(0)).getRealListView();
        // Two items means no head row is present while the recommendation is empty.
        assertTrue(idleUntil(() -> feed.getAdapter().getItemCount() == 2));
        feed.measure(0, 0);
        // A height of 4000 lets all three rows get holders after the head row is added.
        feed.layout(0, 0, 480, 4000);

        // Back on the page, the server now recommends someone: the head row comes on top.
        TestServer.answer("/attention/getDynamicRecommend", "{\"code\":\"200\",\"result\":[{\"id\":\"u9\",\"name\":\"Cy\"}]}");
        // The kept controller is paused and resumed, as on returning to the page, which loads the
        // recommendation again and now gets one user.
        controller.pause().resume();
        // Three items: the head row at 0, then the two videos.
        assertTrue(idleUntil(() -> feed.getAdapter().getItemCount() == 3));
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        // Positions 1 and 2 must still show the first and second video's user names, so the rows
        // shifted down by one and were not bound to the wrong video.
        assertEquals("Ann", ((TextView) feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nickNameTv)).getText().toString());
        assertEquals("Bob", ((TextView) feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nickNameTv)).getText().toString());
    }
}
