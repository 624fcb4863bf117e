/*
 * Walks from the home's Mine tab to the message kinds and into the likes list. It checks each
 * started intent, and the type and page sent to the server. A second test opens a message list
 * with type 2 and an empty reply. Before each test the user is signed in with id 42 and a token.
 */
package com.fenmenix.myvideo.activity;

import static com.fenmenix.myvideo.TestSupport.awaitStarted;
import static com.fenmenix.myvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.TestServer;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.MainPageActivity;
import com.fenmenix.myvideo.util.cache.SettingPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mine → messages → the "likes" notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void signedIn() throws Exception {
        TestServer.reset();
        UserInfoData me = new UserInfoData();
        me.setId("42");
        // The earlier session is cleared first, then the token and the user are saved.
        SettingPreference.clearUserInfo(RuntimeEnvironment.getApplication());
        SettingPreference.setUserToken(RuntimeEnvironment.getApplication(), "token-1");
        SettingPreference.saveUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    @Test
    public void likeNotificationsAreListed() throws Exception {
        TestServer.answer("/mes/getMess", "{\"code\":\"200\",\"result\":["
                + "{\"id\":\"1\",\"type\":\"1\",\"name\":\"Ann\",\"videoId\":\"900\"},"
                + "{\"id\":\"2\",\"type\":\"1\",\"name\":\"Bob\",\"videoId\":\"901\"}]}");
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(R.id.navi_mine_layout).performClick();
        // The Mine page's views appear only after its tab is shown, so the test waits for the
        // message entry before clicking it.
        idleUntil(() -> main.findViewById(R.id.iv_enter_systermsg) != null);
        main.findViewById(R.id.iv_enter_systermsg).performClick();
        Intent open = awaitStarted(main);
        assertNotNull(open);
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());

        // The kinds screen is built from the intent the home started.
        Activity kinds = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        RecyclerView rows = kinds.findViewById(R.id.recyclerview_message_list);
        // The kinds list has five rows right after setup, with no waiting.
        assertEquals(5, rows.getAdapter().getItemCount());
        // The first row is the likes kind, which must open MessageActivity with type 1.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent likes = awaitStarted(kinds);
        assertNotNull(likes);
        assertEquals(MessageActivity.class.getName(), likes.getComponent().getClassName());
        // -1 is the default, so a missing extra fails the check.
        assertEquals(1, likes.getIntExtra("type", -1));

        Activity messages = Robolectric.buildActivity(MessageActivity.class, likes).setup().get();
        RecyclerView list = messages.findViewById(R.id.listview_message_my);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("1", TestServer.last("/mes/getMess").param("type"));
        // The first load asks for page 1 of type 1.
        assertEquals("1", TestServer.last("/mes/getMess").param("page"));
    }

    @Test
    public void noNotificationsShowsTheEmptyText() throws Exception {
        TestServer.answer("/mes/getMess", "{\"code\":\"200\",\"result\":[]}");
        Intent comments = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        comments.putExtra("type", 2);
        Activity messages = Robolectric.buildActivity(MessageActivity.class, comments).setup().get();
        TextView empty = messages.findViewById(R.id.msg_tv);
        // contentEquals compares with the CharSequence directly, without a toString.
        assertTrue(idleUntil(() -> "暂无消息，休息一会~".contentEquals(empty.getText())));
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The type comes from the intent's extra, 2 here.
        assertEquals("2", TestServer.last("/mes/getMess").param("type"));
    }
}
