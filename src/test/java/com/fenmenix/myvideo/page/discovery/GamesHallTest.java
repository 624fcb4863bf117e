package com.fenmenix.myvideo.page.discovery;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        TestServer.reset();
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        UserInfoData me = new UserInfoData();
        me.setId("u1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void theHallListsTheGameRooms() throws Exception {
        TestServer.answer("/room/getGameOnLive", "{\"code\":\"200\",\"result\":{\"gameList\":["
                + "{\"id\":\"r1\",\"title\":\"one\",\"user\":{\"id\":\"a1\",\"name\":\"anchor\"}},"
                + "{\"id\":\"r2\",\"title\":\"two\",\"user\":{\"id\":\"a2\",\"name\":\"other\"}}]}}");
        GamesHallActivity hall = Robolectric.buildActivity(GamesHallActivity.class).setup().get();

        SuperRecyclerView list = hall.findViewById(R.id.rv_games_list);
        // The two rooms under the hall's head row.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("1", TestServer.last("/room/getGameOnLive").param("page"));
    }

    @Test
    public void noGameRoomsShowsTheEmptyText() throws Exception {
        TestServer.answer("/room/getGameOnLive", "{\"code\":\"200\",\"result\":{\"gameList\":[]}}");
        GamesHallActivity hall = Robolectric.buildActivity(GamesHallActivity.class).setup().get();

        TextView empty = hall.findViewById(R.id.tv_empty_text);
        assertTrue(idleUntil(() -> "没有游戏直播".equals(empty.getText().toString())));
    }
}
