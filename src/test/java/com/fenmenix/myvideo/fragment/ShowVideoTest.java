/*
 * Tests HomeFragmentActivity, the older home, together with its tab fragments: the shows tab, the
 * discovery pull, the Mine tab and its message page, a tab jump posted on EventBus, recreation,
 * and receiver registration. Cases build the activity through an ActivityController when they need
 * lifecycle steps. They find fragments by walking the support FragmentManager and wait with
 * idleUntil on requests, adapters or selected tabs. signedInOnTheFindTab signs in user 42 and
 * queues the find tab's banner and label replies, because that is the tab the home opens on.
 */
package com.fenmenix.myvideo.fragment;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.TestSupport;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;

/** The old home: the shows tab loads the shows on its first opening; a pull on the discovery tab; the Mine tab; a jump to the first tab. */
@RunWith(RobolectricTestRunner.class)
public class ShowVideoTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    @Test
    public void theShowsTabLoadsTheShowsOnItsFirstOpening() throws Exception {
        // The show list reply puts its items under "objs" rather than "result".
        TestServer.answer("/show/getShowList", "{\"code\":\"200\",\"objs\":[{\"id\":\"s1\",\"videoId\":\"7\",\"title\":\"Beach\"}]}");
        // The discovery tab beside it loads its banner and labels.
        TestServer.answer("/banner/findAllBanner", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/tag/discoverytag", "{\"code\":\"200\",\"result\":[]}");
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        ArrayList<View> title = new ArrayList<>();
        // The tab title is found by its text inside centerLayout, and the first match is clicked.
        home.findViewById(R.id.centerLayout).findViewsWithText(title, "我拍秀", View.FIND_VIEWS_WITH_TEXT);
        title.get(0).performClick();

        // The first load has no paging cursor yet.
        assertTrue(idleUntil(() -> TestServer.last("/show/getShowList") != null));
        // The first load sends an empty timestamp and a page size of 20.
        assertEquals("", TestServer.last("/show/getShowList").param("timestamp"));
        assertEquals("20", TestServer.last("/show/getShowList").param("count"));
        ListView list = null;
        // The fragment is found by type among the manager's fragments, and a later match replaces
        // an earlier one.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowVideoFragment) {
                list = f.getView().findViewById(R.id.xListView);
            }
        }
        // Copied into an effectively final local so that the lambda below can use it.
        ListView shows = list;
        // The ListView wraps its adapter in a HeaderViewListAdapter; the wrapped adapter's count
        // leaves out the header rows.
        assertTrue(idleUntil(() -> ((HeaderViewListAdapter) shows.getAdapter()).getWrappedAdapter().getCount() == 1));
    }

    @Test
    public void aJumpToTheFirstTabWhileAnotherScreenIsInFrontShowsItOnReturn() throws Exception {
        signedInOnTheFindTab();
        ActivityController<HomeFragmentActivity> controller = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        HomeFragmentActivity home = controller.get();
        home.findViewById(R.id.layout_my).performClick();
        assertTrue(idleUntil(() -> home.findViewById(R.id.layout_my).isSelected()));

        // Another screen comes in front, and the jump comes while this one is stopped.
        controller.pause().stop().saveInstanceState(new android.os.Bundle());
        // Posts the payload "index" under the "event_page_jump" tag.
        EventBus.getDefault().post("index", "event_page_jump");
        controller.restart().start().resume();
        // On return the find tab is selected and the Mine tab is not.
        assertTrue(idleUntil(() -> home.findViewById(R.id.layout_found).isSelected()));
        assertFalse(home.findViewById(R.id.layout_my).isSelected());
    }

    @Test
    public void theMineTabsMessageTabShowsItsPage() throws Exception {
        signedInOnTheFindTab();
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        home.findViewById(R.id.layout_my).performClick();
        assertTrue(idleUntil(() -> home.findViewById(R.id.my_message) != null));

        home.findViewById(R.id.my_message).performClick();
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.viewpager);
        // Tapping my_message moves the Mine tab's pager to page 1.
        assertTrue(idleUntil(() -> pager.getCurrentItem() == 1));
    }

    @Test
    public void aPullOnTheDiscoveryTabShowsTheNewActivitiesOnce() throws Exception {
        signedInOnTheFindTab();
        TestServer.answer("/activity/findAllByGroupType",
                "{\"code\":\"200\",\"result\":[{\"id\":\"a1\",\"title\":\"Hot\"},{\"id\":\"a2\",\"title\":\"New\"}]}");
        ActivityController<HomeFragmentActivity> controller = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        HomeFragmentActivity home = controller.get();
        ArrayList<View> title = new ArrayList<>();
        home.findViewById(R.id.centerLayout).findViewsWithText(title, "发现", View.FIND_VIEWS_WITH_TEXT);
        title.get(0).performClick();
        DiscoveryFragment discovery = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoveryFragment) {
                discovery = (DiscoveryFragment) f;
            }
        }
        ListView grid = discovery.getView().findViewById(R.id.listView);
        com.fenmenix.myvideo.adapter.BaseDemoAdapter<?> cells =
                (com.fenmenix.myvideo.adapter.BaseDemoAdapter<?>) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
        assertTrue(idleUntil(() -> cells.getItems().size() == 2));

        // The pull loads the same two activities again: the grid keeps one cell for each.
        TestServer.Request first = TestServer.last("/activity/findAllByGroupType");
        // Four synthetic events drag downward from y 10 to y 310 over 150 ms, a 300-pixel pull
        // that reloads the list.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 100, 110, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_MOVE, 100, 310, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 150, android.view.MotionEvent.ACTION_UP, 100, 310, 0));
        assertTrue(idleUntil(() -> TestServer.last("/activity/findAllByGroupType") != first));
        TestSupport.settle();
        // The second load brings the same two activities, and the grid still has 2 items rather
        // than 4, so the reload replaces the list instead of adding to it.
        assertEquals(2, cells.getItems().size());
        // Leaving stops the banner timer that the pull started, so it fires into no later case.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRecreatedHomeShowsOneFindTabAndKeepsItsMineTab() throws Exception {
        signedInOnTheFindTab();
        ActivityController<HomeFragmentActivity> controller = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        controller.get().findViewById(R.id.layout_my).performClick();
        assertTrue(idleUntil(() -> controller.get().findViewById(R.id.my_message) != null));

        // A rotation: the tabs' fragments come back restored, and only the find tab shows.
        controller.recreate();
        TestSupport.settle();
        // The loop counts FindFragment instances and counts which of the find and Mine fragments
        // are visible. The two asserts need exactly one of each after the recreate.
        int finds = 0;
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            finds += f instanceof FindFragment ? 1 : 0;
            shown += (f instanceof FindFragment || f instanceof MyFragment) && f.isVisible() ? 1 : 0;
        }
        assertEquals(1, finds);
        assertEquals(1, shown);
        controller.get().findViewById(R.id.layout_my).performClick();
        // The restored Mine tab still opens when tapped, and its message view shows.
        assertTrue(idleUntil(() -> controller.get().findViewById(R.id.my_message).isShown()));
    }

    @Test
    public void theMineTabsViewMadeAgainListensForMessagesOnce() throws Exception {
        signedInOnTheFindTab();
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        home.findViewById(R.id.layout_my).performClick();
        assertTrue(idleUntil(() -> home.findViewById(R.id.my_message) != null));
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("my");

        // Detaching and then attaching the fragment makes its view be created again.
        home.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        // Counts the registered receivers that are MyFragment.MessageReceiver; making the view
        // again must leave exactly one.
        long receivers = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().filter(r -> r.broadcastReceiver instanceof MyFragment.MessageReceiver).count();
        assertEquals(1, receivers);
    }

    /** A signed-in user; the find tab that the old home opens on gets its banner and labels. */
    private static void signedInOnTheFindTab() {
        TestServer.answer("/banner/findAllBanner", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/tag/discoverytag", "{\"code\":\"200\",\"result\":[]}");
        // User 42 with a token is what the home's signed-in tabs need.
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
    }
}
