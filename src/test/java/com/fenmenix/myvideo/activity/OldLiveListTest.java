/*
 * Robolectric tests for VideoLiveListActivity and for the live page of MainPageActivity, fed by
 * TestServer. setUp answers the room list with no rooms and the notice list with no result, and
 * tests overwrite one of them with ROOMS or TRAILERS. The open helper builds the screen with a
 * roomId extra. When that extra is set, the screen asks /live/isLive and starts
 * VideoLivePlayActivity for a live room. listOf, roomRow and trailerStrip take the RecyclerView
 * out of the content view, wait for the expected item counts and lay it out so rows can be read.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.manager.HomeTabManager;
import com.fenmenix.myvideo.widget.RefRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old live list lists the rooms and the trailer strip, and opens a room that is live in the (stand-in) player, and not one that ended. */
@RunWith(RobolectricTestRunner.class)
public class OldLiveListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.answer("/live/getRoomList", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/live/getLiveNoticeList", "{\"code\":\"200\"}");
    }

    /**
     * One room, r1, whose anchorName and title fill the room row.
     */
    private static final String ROOMS = "{\"code\":\"200\",\"result\":[{\"id\":\"r1\",\"title\":\"Evening\","
            + "\"anchorName\":\"Ann\",\"onlineNumber\":\"7\",\"duration\":\"60000\"}]}";
    /**
     * Trailers come under result.lnList; one trailer gives the strip one item.
     */
    private static final String TRAILERS = "{\"code\":\"200\",\"result\":{\"lnList\":[{\"id\":\"t1\",\"user\":{\"id\":\"8\"}}]}}";

    /**
     * With null the extra reads back as null; the tests that pass null check only the list, not
     * the isLive request.
     */
    private Activity open(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveListActivity.class)
                .putExtra("roomId", roomId);
        return Robolectric.buildActivity(VideoLiveListActivity.class, intent).setup().get();
    }

    @Test
    public void aLiveRoomOpensThePlayerWithItsStream() throws Exception {
        // isLive "1" marks the room live, and roomInfo supplies the creator, duration and stream
        // URL handed on as extras.
        TestServer.answer("/live/isLive", "{\"code\":\"200\",\"result\":{\"isLive\":\"1\",\"roomInfo\":"
                + "{\"creatorId\":\"9\",\"anchorName\":\"Ann\",\"duration\":\"125\",\"rtmpLiveUrl\":\"rtmp://stream/r1\"}}}");
        Activity screen = open("r1");

        // awaitStarted gives the intent the list screen started, or null when it started none.
        Intent player = awaitStarted(screen);
        assertNotNull(player);
        assertEquals(VideoLivePlayActivity.class.getName(), player.getComponent().getClassName());
        // The rtmpLiveUrl from roomInfo arrives under the rtmpPlayUrl key.
        assertEquals("rtmp://stream/r1", player.getExtras().getString("rtmpPlayUrl"));
        assertEquals("9", player.getExtras().getString("creatorId"));
        assertEquals("125", player.getExtras().getString("duration"));
        assertEquals("r1", TestServer.last("/live/isLive").param("roomId"));
        // The list still loads its rooms after starting the player.
        assertTrue(idleUntil(() -> TestServer.last("/live/getRoomList") != null));
    }

    @Test
    public void anEndedRoomOpensNothing() throws Exception {
        // isLive "0" marks a room that has ended.
        TestServer.answer("/live/isLive", "{\"code\":\"200\",\"result\":{\"isLive\":\"0\"}}");
        Activity screen = open("r2");
        // Nothing is started, yet the isLive request was still sent.
        assertNull(awaitStarted(screen));
        assertNotNull(TestServer.last("/live/isLive"));
    }

    @Test
    public void theListShowsARoomFromTheRoomList() throws Exception {
        TestServer.answer("/live/getRoomList", ROOMS);
        // Opened without a room, the screen lists the room from ROOMS in row 1, after the header.
        View row = roomRow(listOf(open(null)));
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Evening", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        TestServer.answer("/live/getRoomList", ROOMS);
        VideoLiveListActivity screen = (VideoLiveListActivity) open(null);
        // Waits for page 1 to be bound before asking for more.
        roomRow(listOf(screen));
        // The server fails the next page once; the rows stay and the error is toasted.
        TestServer.answer("/live/getRoomList", "not json");
        // onLoadMore is called directly, as the list would call it on scrolling.
        screen.onLoadMore();
        assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > 0));
        // The failed request asked for page 2, following page 1.
        assertEquals("2", TestServer.last("/live/getRoomList").param("page"));

        // The room id is changed to r2 so the second page adds a distinct row.
        TestServer.answer("/live/getRoomList", ROOMS.replace("r1", "r2"));
        screen.onLoadMore();
        // Header, r1 and r2 give three items, and page 2 being asked again shows the failure did
        // not move the page counter on.
        assertTrue(idleUntil(() -> listOf(screen).getAdapter().getItemCount() == 3));
        assertEquals("2", TestServer.last("/live/getRoomList").param("page"));
    }

    @Test
    public void theHeaderShowsATrailerFromTheNoticeList() throws Exception {
        TestServer.answer("/live/getLiveNoticeList", TRAILERS);
        Activity screen = open(null);
        RecyclerView strip = trailerStrip(listOf(screen));
        // The strip is as wide as its trailers, 36dp each.
        assertEquals(Utils.dip2px(screen, 36), strip.getLayoutParams().width);
        // The notice list is asked for 4 rows.
        assertEquals("4", TestServer.last("/live/getLiveNoticeList").param("rows"));
    }

    @Test
    public void theOldHomesLiveTabShowsTheRoomAndTheTrailer() throws Exception {
        // The old home's recommend page puts the live list (LiveFragment) first, before one tab per activity.
        HomeTabManager.getInstance().destory();
        // One activity, so the pager holds the live page and one activity tab.
        TestServer.answer("/activity/findAllByGroupType", "{\"code\":\"200\",\"result\":[{\"id\":\"a1\",\"title\":\"Hot\"}]}");
        TestServer.answer("/video/findActVideos", "{\"code\":\"200\",\"result\":[]}");
        TestServer.answer("/live/getRoomList", ROOMS);
        TestServer.answer("/live/getLiveNoticeList", TRAILERS);
        // The old launchers open it with openActivity(MainPageActivity.class).
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Waits until the pager has created at least one page as a child.
        assertTrue(idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
        RefRecyclerView live = null;
        // The loop keeps the last RefRecyclerView child, which is taken as the live page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RefRecyclerView) {
                live = (RefRecyclerView) pager.getChildAt(i);
            }
        }
        assertNotNull(live);
        // The same helpers work on the home page's live list as on the standalone screen.
        View row = roomRow(live.getRealListView());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, trailerStrip(live.getRealListView()).getAdapter().getItemCount());
    }

    private static RecyclerView listOf(Activity screen) {
        // The screen's whole content is the RefRecyclerView that it builds in before().
        return ((RefRecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getRealListView();
    }

    /** Row 1 of the laid-out live list, once the room from /live/getRoomList is in it (row 0 is the header). */
    private static View roomRow(RecyclerView list) throws Exception {
        // Two items: the header at 0 plus the single room.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        // Laid out so the room row's holder exists.
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /** The header's trailer strip, once the trailer from /live/getLiveNoticeList is bound in it. */
    private static RecyclerView trailerStrip(RecyclerView list) throws Exception {
        // Measuring and laying out on each try lets the header be bound once the trailer answer
        // arrives; before that the header holder, the strip or its adapter may still be missing,
        // so each is null-checked.
        assertTrue(idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
            RecyclerView strip = header == null ? null : header.itemView.findViewById(R.id.rv_live_top_trailers);
            return strip != null && strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1;
        }));
        // Looked up again after the wait, because the lambda can only return a boolean.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_live_top_trailers);
    }
}
