/*
 * Opens MainPageActivity as a logged-in user and checks the live tabs against TestServer. The
 * first test answers the banner and hottest-room requests, checks the page and type parameters,
 * waits until the list adapter holds the banner and two rooms, and taps the first room card to see
 * PullActivity started with roomPosition 0. The second switches the pager to index 2 and checks
 * the tag request and its type 14 banner request. recyclerIn finds the RecyclerView inside the
 * live list view.
 */
package com.fenmenix.myvideo.livenew;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.pull.PullActivity;
import com.fenmenix.myvideo.livenew.homelive.HomeLiveListAdapter;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's Hottest tab loads its banners and live rooms; a room card opens the room. */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        SettingPreference.clearUserInfo(ctx);
        SettingPreference.setUserToken(ctx, "token-1");
        UserInfoData user = new UserInfoData();
        user.setId("42");
        SettingPreference.saveUserInfo(ctx, user);
    }

    @Test
    public void hottestTabShowsBannerAndRoomsAndOpensARoom() throws Exception {
        // One banner; the request that gets it is expected to carry type "2".
        TestServer.answer("/api/banner/getBanner", "{\"code\":\"200\",\"result\":{\"bannerList\":["
                + "{\"bannerType\":2,\"imgSrc\":\"a.jpg\",\"title\":\"b1\",\"targetType\":\"url\",\"targetUrl\":\"http://127.0.0.1/x\"}]}}");
        // Two rooms, r1 and r2; a list this short may trigger a request for the next page.
        TestServer.answer("/api/room/getRoomHottest", "{\"code\":\"200\",\"result\":{\"liveList\":["
                + "{\"roomId\":\"r1\",\"title\":\"t1\",\"onlineNumber\":\"5\",\"user\":{\"id\":\"7\",\"name\":\"anna\"}},"
                + "{\"roomId\":\"r2\",\"title\":\"t2\",\"onlineNumber\":\"6\",\"user\":{\"id\":\"8\",\"name\":\"bert\"}}]}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();

        assertTrue(idleUntil(() -> TestServer.last("/api/room/getRoomHottest") != null));
        // the first page asked is page 1; the short list may already have asked for the next
        assertEquals("1", TestServer.requests().stream().filter(r -> r.path.endsWith("/api/room/getRoomHottest"))
                .findFirst().get().param("page"));
        assertEquals("2", TestServer.last("/api/banner/getBanner").param("type"));
        // live_list_view is searched rather than cast, since the RecyclerView may be nested inside
        // it.
        RecyclerView list = recyclerIn(main.findViewById(R.id.live_list_view));
        // the banner row, then the two rooms
        HomeLiveListAdapter adapter = (HomeLiveListAdapter) list.getAdapter();
        // getDataCount counts rooms only; the banner is a separate row, so the adapter has three
        // rows.
        assertTrue(idleUntil(() -> adapter.hasBanner() && adapter.getDataCount() == 2));
        // Row 0 is the banner and row 1 the first room; scrolling makes sure row 1's holder is
        // laid out before it is looked up.
        list.scrollToPosition(1);
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_protagonist_bg).performClick();
        Intent room = awaitStarted(main);
        assertNotNull(room);
        assertEquals(PullActivity.class.getName(), room.getComponent().getClassName());
        // The room's index in the data list is 0, one less than its adapter position 1 because of
        // the banner row.
        assertEquals(0, room.getIntExtra("roomPosition", -1));
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one found among its children in order, and null for a view that is not a ViewGroup or holds
     * none. For a FrameLayout holding a TextView and then a RecyclerView, the TextView gives null
     * and the RecyclerView is returned from the second child.
     */
    static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = recyclerIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Beauty tab lists rooms by its tag through the tag endpoint, with its own banners (type 14). */
    @Test
    public void beautyTabAsksForRoomsByItsTag() throws Exception {
        // Only the tag endpoint is answered; the banner request is still expected to be sent even
        // though it gets no queued answer.
        TestServer.answer("/api/room/getRoomByTag", "{\"code\":\"200\",\"result\":{\"liveList\":["
                + "{\"roomId\":\"r9\",\"user\":{\"id\":\"9\",\"name\":\"cleo\"}}]}}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager_content);
        // Pager index 2 is the tab this test treats as Beauty.
        pager.setCurrentItem(2);

        assertTrue(idleUntil(() -> TestServer.last("/api/room/getRoomByTag") != null));
        // The tags parameter is the text of the live_tag_beauty string resource.
        assertEquals(main.getString(R.string.live_tag_beauty), TestServer.last("/api/room/getRoomByTag").param("tags"));
        assertTrue(TestServer.requests().stream().anyMatch(r -> r.path.endsWith("/api/banner/getBanner")
                && "14".equals(r.param("type"))));
    }
}
