/*
 * Tests GamesHallActivity's paged list of game rooms, loaded from /room/getGameOnLive with a
 * "page" parameter that starts at 1. The adapter holds a head row above one row per room, so its
 * count is rooms plus one. The paging tests load 20 rooms, then scroll to the last of the 21 rows
 * to make the hall ask for page 2. They check that an empty or failed page 2 leaves the listed
 * rooms and the empty view as they were. They also check that a failed page is asked for again
 * with the same number.
 */
package com.fenmenix.myvideo.page.discovery;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static com.fenmenix.myvideo.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game hall lists the rooms playing games. */
@RunWith(RobolectricTestRunner.class)
public class GamesHallTest {

    @Before
    public void setUp() throws Exception {
        // A token and user u1 are stored so the hall's requests go out as a signed-in user.
        TestServer.reset();
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void theHallListsTheGameRooms() throws Exception {
        // Two rooms, each with its own user object.
        TestServer.answer("/room/getGameOnLive", "{\"code\":\"200\",\"result\":{\"gameList\":["
                + "{\"id\":\"r1\",\"title\":\"one\",\"user\":{\"id\":\"a1\",\"name\":\"anchor\"}},"
                + "{\"id\":\"r2\",\"title\":\"two\",\"user\":{\"id\":\"a2\",\"name\":\"other\"}}]}}");
        GamesHallActivity hall = Robolectric.buildActivity(GamesHallActivity.class).setup().get();

        SuperRecyclerView list = hall.findViewById(R.id.rv_games_list);
        // The two rooms under the hall's head row.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3));
        // The first load asks for page 1.
        assertEquals("1", TestServer.last("/room/getGameOnLive").param("page"));
    }

    @Test
    public void noGameRoomsShowsTheEmptyText() throws Exception {
        TestServer.answer("/room/getGameOnLive", "{\"code\":\"200\",\"result\":{\"gameList\":[]}}");
        GamesHallActivity hall = Robolectric.buildActivity(GamesHallActivity.class).setup().get();

        TextView empty = hall.findViewById(R.id.tv_empty_text);
        // An empty gameList fills tv_empty_text with the hall's fixed empty text.
        assertTrue(idleUntil(() -> "没有游戏直播".equals(empty.getText().toString())));
    }

    @Test
    public void anEmptyLaterPageKeepsTheListedRooms() throws Exception {
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // Builds 20 room objects r0 to r19, each with user a0 to a19, with a comma before all
            // but the first.
            full.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"user\":{\"id\":\"a").append(i).append("\"}}");
        }
        TestServer.answer("/room/getGameOnLive", "{\"code\":\"200\",\"result\":{\"gameList\":[" + full + "]}}");
        GamesHallActivity hall = Robolectric.buildActivity(GamesHallActivity.class).setup().get();
        SuperRecyclerView list = hall.findViewById(R.id.rv_games_list);
        // 20 rooms plus the head row gives 21.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 21));

        // Scrolled to its end, the hall asks for page 2, which is empty: the rooms stay in view.
        TestServer.answer("/room/getGameOnLive", "{\"code\":\"200\",\"result\":{\"gameList\":[]}}");
        // Scrolling to position 20, the last row, triggers loading the next page.
        list.getRecyclerView().smoothScrollToPosition(20);
        assertTrue(idleUntil(() -> "2".equals(TestServer.last("/room/getGameOnLive").param("page"))));
        settle();
        // The empty page adds nothing, so the count stays at 21 and the empty view stays hidden.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
    }

    @Test
    public void aFailedLaterPageKeepsTheRoomsAndPagingOn() throws Exception {
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            full.append(i == 0 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"user\":{\"id\":\"a").append(i).append("\"}}");
        }
        TestServer.answer("/room/getGameOnLive", "{\"code\":\"200\",\"result\":{\"gameList\":[" + full + "]}}");
        GamesHallActivity hall = Robolectric.buildActivity(GamesHallActivity.class).setup().get();
        SuperRecyclerView list = hall.findViewById(R.id.rv_games_list);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 21));

        // Page 2 fails: the rooms stay in view, and scrolling to the end again asks for page 2 again.
        TestServer.answer("/room/getGameOnLive", "not json");
        list.getRecyclerView().smoothScrollToPosition(20);
        assertTrue(idleUntil(() -> "2".equals(TestServer.last("/room/getGameOnLive").param("page"))));
        settle();
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
        // Scrolling back to the top and then to the end again triggers another load-more.
        list.getRecyclerView().smoothScrollToPosition(0);
        settle();
        list.getRecyclerView().smoothScrollToPosition(20);
        // Three requests in all: page 1, the failed page 2 and its retry.
        assertTrue(idleUntil(() -> TestServer.requests().stream().filter(r -> r.path.endsWith("/room/getGameOnLive")).count() == 3));
        // The failed page did not advance the page number, so the retry asks for 2 again.
        assertEquals("2", TestServer.last("/room/getGameOnLive").param("page"));
    }
}
