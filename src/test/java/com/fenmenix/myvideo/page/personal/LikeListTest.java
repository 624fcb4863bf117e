/*
 * Opens LikeListActivity for video "900" with three likers answered by the server. It waits until
 * the list adapter has three items, checks that the request carried the video id, and then waits
 * for the first row to be bound.
 */
package com.fenmenix.myvideo.page.personal;

import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The users who liked a video, opened from the detail's likers row. */
@RunWith(RobolectricTestRunner.class)
public class LikeListTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void likersOfTheVideoAreListed() throws Exception {
        // The three likers carry isAttention values 0, 1 and 2, so rows are bound for each of
        // those values.
        TestServer.answer("/video/praiseUserList", "{\"code\":\"200\",\"result\":{\"praisesList\":["
                + "{\"id\":7,\"name\":\"Ann\",\"isAttention\":0},{\"id\":8,\"name\":\"Bob\",\"isAttention\":1},"
                + "{\"id\":9,\"name\":\"Cy\",\"isAttention\":2}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikeListActivity.class);
        // The videoId extra is what the screen sends as the videoId request parameter.
        intent.putExtra("videoId", "900");
        Activity likers = Robolectric.buildActivity(LikeListActivity.class, intent).setup().get();
        RecyclerView list = likers.findViewById(R.id.recyclerView);

        // The adapter may not be set when setup() returns, so its null check comes first inside
        // the wait.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals("900", TestServer.last("/video/praiseUserList").param("videoId"));
        // Counting items is not enough: this proves row 0 was actually created and bound.
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
    }
}
