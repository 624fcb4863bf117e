/*
 * Covers the main page's bottom tabs against the test server: live, Mine, discovery and star.
 * setUp stores user 42 and a token, and each test answers /api/room/initInfo before building the
 * page. tearDown clears the RxBus and FragmentFactory singletons, whose state outlives each
 * activity, so one test's subscribers and tab fragments do not reach the next. findList and
 * countBottomBars walk the view tree depth first. starFeedWithAReplay builds a star tab holding
 * one followed replay and lays it out, so the share and favorite tests can reach its row views.
 */
package com.fenmenix.myvideo.page;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.page.personal.adapter.FeedAdapter;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The intermediate main page opens on its live tab with the server's rooms; its Mine tab shows the profile and
 * balance, its discovery tab the rank lists, its star tab the followed live rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class IntermediateHomeTest {

    @Before
    public void setUp() throws Exception {
        // Reset so replies and recorded requests from earlier tests cannot satisfy this test's
        // waits.
        TestServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
        SettingPreference.setUserToken(ctx, "token-1");
    }

    /** What the main page's close does to the app's statics, without its end of the process. */
    @After
    public void tearDown() {
        // Both singletons live for the whole process, so without these calls the next test's main
        // page would find this test's subscribers and fragments.
        com.fenmenix.myvideo.util.bus.RxBus.getInstance().clear();
        com.fenmenix.myvideo.util.manager.FragmentFactory.getInstance().clear();
    }

    /**
     * Returns the first RecyclerView in depth-first order, checking the view itself before its
     * children, or null when the tree has none; a tree such as layout > frame > list returns that
     * list after two levels.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order and the search stops at the first match, so an
            // earlier sibling's list wins over a later one.
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theLiveTabListsTheRooms() throws Exception {
        // The key has no leading slash, matching however the live list path is prefixed.
        TestServer.answer("live/getLiveAndRecordList", "{\"code\":\"200\",\"result\":{\"liveList\":["
                + "{\"id\":\"r1\",\"anchorName\":\"Ann\"},{\"id\":\"r2\",\"anchorName\":\"Bob\"}]}}");
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        // BindActivity and MoreAttentionActivity open it with openActivity(MainPageActivity.class).
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("live/getLiveAndRecordList") != null));
        // The first load asks for page 1.
        assertEquals("1", TestServer.last("live/getLiveAndRecordList").param("page"));
        // srv_main_list is searched, not cast, and the first RecyclerView inside it supplies the
        // adapter.
        RecyclerView list = findList(home.findViewById(R.id.srv_main_list));
        // A header row, then one row per room.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
    }

    @Test
    public void theMineTabShowsTheProfileAndBalance() throws Exception {
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        TestServer.answer("/api/user/my", "{\"code\":\"200\",\"result\":{\"id\":\"42\",\"name\":\"Ann\"}}");
        TestServer.answer("/api/pay/accountInfo", "{\"code\":\"200\",\"result\":{\"gc\":120,\"gb\":33}}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Tapping the user item of the bottom bar switches to the Mine tab.
        home.findViewById(R.id.fl_bottom_navigation_user).performClick();

        // The nickname view exists only once the Mine tab's view is inflated, so null is checked
        // before its text.
        assertTrue(idleUntil(() -> home.findViewById(R.id.fmp_nickname_tv) != null
                && "Ann".equals(((TextView) home.findViewById(R.id.fmp_nickname_tv)).getText().toString())));
        // The account reply's gc of 120 becomes the balance text.
        assertTrue(idleUntil(() -> "120".equals(((TextView) home.findViewById(R.id.fmp_balance_tv)).getText().toString())));
        // gb of 33 becomes the earnings text.
        assertEquals("33", ((TextView) home.findViewById(R.id.fmp_earnings_tv)).getText().toString());
    }

    @Test
    public void theMineTabsMessageIconOpensTheMessages() throws Exception {
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.fl_bottom_navigation_user).performClick();
        // The message icon exists only after the Mine tab is inflated, so the click waits for it.
        assertTrue(idleUntil(() -> home.findViewById(R.id.iv_minepage_msgdot) != null));

        home.findViewById(R.id.iv_minepage_msgdot).performClick();
        Intent open = awaitStarted(home);
        assertNotNull(open);
        assertEquals(com.fenmenix.myvideo.activity.MessageListActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * Counts BottomNavigationBar views in the whole subtree, the root included; a bar nested
     * inside the page's own bar's content would make the count 2.
     */
    static int countBottomBars(View view) {
        int count = view instanceof com.fenmenix.myvideo.widget.bottomnavigationbar.BottomNavigationBar ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countBottomBars(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void theDiscoveryTabShowsTheRankListsUnderOneBottomBar() throws Exception {
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        TestServer.answer("/api/rank/richDaily", "{\"code\":\"200\",\"result\":{\"rankList\":[{\"id\":\"u1\",\"name\":\"Ann\"}]}}");
        TestServer.answer("/api/rank/anchorDaily", "{\"code\":\"200\",\"result\":{\"rankList\":["
                + "{\"id\":\"u2\",\"name\":\"Bob\"},{\"id\":\"u3\",\"name\":\"Cy\"}]}}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Tapping the discovery item of the bottom bar opens the tab whose rank lists are checked
        // below.
        home.findViewById(R.id.fl_bottom_navigation_discovery).performClick();

        // The first rank tab shows the rich day list, and its one entry, Ann, gives a count of 1.
        assertTrue(idleUntil(() -> home.findViewById(R.id.rv_discovery_ranklist) != null
                && ((RecyclerView) home.findViewById(R.id.rv_discovery_ranklist)).getAdapter().getItemCount() == 1));
        // A count of exactly 1 shows the discovery content brings no second bottom bar into the
        // window.
        assertEquals(1, countBottomBars(home.getWindow().getDecorView()));
        android.support.design.widget.TabLayout ranks = home.findViewById(R.id.tablayou_ranklist);
        // Waiting for the anchor reply before selecting tab 1 means the two anchors are there when
        // the count is read.
        assertTrue(idleUntil(() -> TestServer.last("/api/rank/anchorDaily") != null));
        ranks.getTabAt(1).select();
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_discovery_ranklist)).getAdapter().getItemCount());
    }

    @Test
    public void aNewAnchorRankingShowsOnItsOwnTab() throws Exception {
        // the tabs' fragments are kept by the app for the process; a main page of an earlier test left its own
        com.fenmenix.myvideo.util.manager.FragmentFactory.getInstance().clear();
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        TestServer.answer("/api/rank/richDaily", "{\"code\":\"200\",\"result\":{\"rankList\":[{\"id\":\"u1\",\"name\":\"Ann\"}]}}");
        TestServer.answer("/api/rank/anchorDaily", "{\"code\":\"200\",\"result\":{\"rankList\":["
                + "{\"id\":\"u2\",\"name\":\"Bob\"},{\"id\":\"u3\",\"name\":\"Cy\"}]}}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.fl_bottom_navigation_discovery).performClick();
        assertTrue(idleUntil(() -> home.findViewById(R.id.rv_discovery_ranklist) != null
                && ((RecyclerView) home.findViewById(R.id.rv_discovery_ranklist)).getAdapter().getItemCount() == 1));
        assertTrue(idleUntil(() -> TestServer.last("/api/rank/anchorDaily") != null));
        android.support.design.widget.TabLayout ranks = home.findViewById(R.id.tablayou_ranklist);
        ranks.getTabAt(1).select();
        RecyclerView list = home.findViewById(R.id.rv_discovery_ranklist);
        // Tab 1 shows Bob and Cy, 2 items.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));

        // a new anchor joins the day's list; a tap on the discovery item reloads the page
        TestServer.answer("/api/rank/anchorDaily", "{\"code\":\"200\",\"result\":{\"rankList\":["
                + "{\"id\":\"u2\",\"name\":\"Bob\"},{\"id\":\"u3\",\"name\":\"Cy\"},{\"id\":\"u4\",\"name\":\"Dee\"}]}}");
        // Counts earlier anchorDaily requests, so the wait below passes only on a new request.
        int asked = (int) TestServer.requests().stream().filter(r -> r.path.endsWith("/api/rank/anchorDaily")).count();
        // The discovery item is tapped again while its tab is already showing.
        home.findViewById(R.id.fl_bottom_navigation_discovery).performClick();
        assertTrue(idleUntil(() -> TestServer.requests().stream().filter(r -> r.path.endsWith("/api/rank/anchorDaily")).count() > asked));
        // The reload picks up the three-entry reply registered above, so the count goes from 2 to
        // 3.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3));
    }

    @Test
    public void theStarTabListsTheFollowedLiveRooms() throws Exception {
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        // The live reply's result is a bare array holding one followed room.
        TestServer.answer("attention/getAttentionLiveInfoList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"r1\",\"anchorName\":\"Ann\",\"title\":\"Hi\"}]}");
        TestServer.answer("attention/getAttentionInfoList", "{\"code\":\"200\",\"result\":[]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.fl_bottom_navigation_planet).performClick();

        // The test waits for the feed request before reading the list.
        assertTrue(idleUntil(() -> TestServer.last("attention/getAttentionInfoList") != null));
        RecyclerView feed = home.findViewById(R.id.star_recycle);
        // The one live room gives an item count of 1.
        assertTrue(idleUntil(() -> feed.getAdapter().getItemCount() == 1));
    }

    /** Opens the star tab on one followed user's replay and lays its feed out at a phone's size. */
    private static RecyclerView starFeedWithAReplay() throws Exception {
        TestServer.answer("/api/room/initInfo", "{\"code\":\"200\",\"result\":{\"identifyType\":\"2\"}}");
        TestServer.answer("attention/getAttentionLiveInfoList", "{\"code\":\"200\",\"result\":[]}");
        // One followed entry of type "2" with user Ann is the replay that the row shows.
        TestServer.answer("attention/getAttentionInfoList", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"v1\",\"type\":\"2\",\"createDate\":\"1700\",\"videoPic\":\"c.jpg\",\"user\":{\"id\":\"7\",\"name\":\"Ann\"}}]}");
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        home.findViewById(R.id.fl_bottom_navigation_planet).performClick();
        assertTrue(idleUntil(() -> TestServer.last("attention/getAttentionInfoList") != null));
        RecyclerView feed = home.findViewById(R.id.star_recycle);
        assertTrue(idleUntil(() -> feed.getAdapter().getItemCount() == 1));
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its row views, so
        // callers can get the holder at position 0.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        return feed;
    }

    @Test
    public void sharingAReplayInTheStarTabOpensTheShareDialog() throws Exception {
        RecyclerView feed = starFeedWithAReplay();

        // Holder 0 is present because the helper laid the feed out.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ais_share_iv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        assertTrue(share.isShowing());
        // The share dialog is identified by one of its share option views.
        assertNotNull(share.findViewById(R.id.ll_share_qq));
    }

    @Test
    public void aRefusedFavoriteInTheStarTabShowsTheServersMessage() throws Exception {
        // Registered before the feed is built, so the favorite request always meets this refusal.
        TestServer.answer("favorite/saveFavorite", "{\"code\":\"500\",\"msg\":\"no\"}");
        RecyclerView feed = starFeedWithAReplay();

        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_attention_relive_more).performClick();
        // The more button opens a dialog, and the first child of its upLayout is the favorite
        // action.
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.upLayout);
        menu.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> TestServer.last("favorite/saveFavorite") != null));
        // The replay's id v1 is sent as the videoId param.
        assertEquals("v1", TestServer.last("favorite/saveFavorite").param("videoId"));
        // the server's message is shown and the replay stays out of the favorites
        assertTrue(idleUntil(() -> "no".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the item's isFavorite flag stays false.
        assertFalse(((FeedAdapter) feed.getAdapter()).getList().get(0).isFavorite);
    }
}
